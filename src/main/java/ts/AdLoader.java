package ts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picture editor's files: a picture read from a file, a picture written to a new cache file
 * (handed on as a file:// Uri), and such a file deleted again.
 */
public final class AdLoader {

    private static final String TAG = "AdLoader";

    private AdLoader() {
    }

    /** The picture in the file, mutable so that a tool can draw on it; null when it is no picture. */
    public static Bitmap loadBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.w(TAG, "loadBitmap failed: " + file, e);
            return null;
        }
    }

    /** Writes the picture as a PNG to a new file in the cache; null when it could not be written. */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        try {
            File file = File.createTempFile("picture_edit_", ".png", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap failed", e);
            return null;
        }
    }

    /** Deletes the file behind a file:// Uri, or the item behind a content:// one. */
    public static void deleteUri(Uri uri, Context context) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            new File(uri.getPath()).delete();
        } else {
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
