// Stand-in for an mPaaS RPC annotation (R8 name w5.b_2, the operation type of a call, not mapped by
// the mPaaS documents; not served here). No member of it is read here.
package w5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface b_2 {
}
