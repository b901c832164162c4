/*
 * Loads a drawable by resource id through Context.getDrawable. It also holds a shared lock object
 * and a static TypedValue slot.
 */
package face.verify2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class ResourceUtil {

    public static final Object lock = new Object();
    public static TypedValue typedValue;

    public static Drawable loadDrawable(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }
}
