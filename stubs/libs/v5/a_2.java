// Stand-in for an mPaaS RPC annotation (R8 name v5.a_2, the enum operation type of a call, not
// mapped by the mPaaS documents; not served here). No member of it is read here.
package v5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
}
