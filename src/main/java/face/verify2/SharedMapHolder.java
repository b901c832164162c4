/*
 * One static INSTANCE exposes a single raw-typed HashMap shared by all callers.
 */
package face.verify2;

import java.util.HashMap;

public final class SharedMapHolder {
   public static final SharedMapHolder INSTANCE = new SharedMapHolder();
   public final HashMap map = new HashMap<>();
}
