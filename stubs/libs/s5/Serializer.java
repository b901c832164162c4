// Stand-in for the mPaaS RPC serializer (in the R8 package s5; not served here, and its real name is
// not documented, so it is named by what it does): the request body of one call.
package s5;

public interface Serializer {
    byte[] packet();
}
