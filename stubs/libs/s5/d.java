// Stand-in for the mPaaS RPC serializer (R8 name s5.d, not mapped by the mPaaS documents; not served
// here): the request body of one call.
package s5;

public interface d {
    byte[] packet();
}
