package app.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the app's own icons and pictures, named like "icon_home_scan.png", from the assets folder
 * "icons/". An ImageView gets the picture as its image, any other view as its background; a name
 * that is not there leaves the view as it was.
 */
public class IconLoader {

    private static final String TAG = "IconLoader";
    static final String ASSET_DIR = "icons/";

    static Drawable drawable(Context context, String name) {
        try (InputStream in = context.getAssets().open(ASSET_DIR + name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            Log.w(TAG, "no icon " + name);
            return null;
        }
    }

    public static void loadIcon(View view, String name) {
        if (view == null || name == null) {
            return;
        }
        Drawable drawable = drawable(view.getContext(), name);
        if (drawable == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void load(View view, String name) {
        loadIcon(view, name);
    }

    public static void loadImage(View view, String name) {
        loadIcon(view, name);
    }

    public static void loadActionIcon(View view, String name) {
        loadIcon(view, name);
    }

    public static void loadAsset(View view, String name) {
        loadIcon(view, name);
    }

    public static void loadAssetIcon(View view, String name) {
        loadIcon(view, name);
    }

    public static void loadFallbackIcon(View view, String name) {
        loadIcon(view, name);
    }

    /** The picture as the view's background, also for an ImageView. */
    public static void loadBackground(View view, String name) {
        if (view == null || name == null) {
            return;
        }
        Drawable drawable = drawable(view.getContext(), name);
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }
}
