// Stand-in for an mPaaS RPC annotation (in the R8 package w5; the operation type of a call, named by
// what it is since its real name is not documented; not served here). No member of it is read here.
package w5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OperationType {
}
