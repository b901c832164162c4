/*
 * Holds the application context and three config objects as process-wide statics.
 */
package face.verify2;

import android.content.Context;

public final class AppHolder {

    public static Context appContext;

    public static ConfigY configY;

    public static ConfigA configA;

    public static ConfigX configX;
}
