package com.dravator.basic.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Pictures of views, blurred copies of pictures, and pictures saved to the album or to a file.
 */
public final class BitmapSaveUtils {

    private BitmapSaveUtils() {
    }

    /** The view drawn into a bitmap of its own size. */
    public static Bitmap captureView(View view) {
        return captureView(view, view.getWidth(), view.getHeight());
    }

    /** The view drawn into a bitmap of the given size. */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    /** A blurred copy: the picture scaled down by the radius and back up. */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        int factor = Math.max(radius, 1);
        int w = Math.max(source.getWidth() / factor, 1);
        int h = Math.max(source.getHeight() / factor, 1);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    public static Bitmap captureBlurredView(View view, int radius) {
        return blurBitmap(captureView(view), radius);
    }

    /** The picture of a Base64 text, with or without its "data:image/...;base64," prefix; null when it is none. */
    public static Bitmap toBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Saves the picture to the album; true when it was saved. */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        if (uri == null) {
            ToastUtils2.showToast("保存失败");
            return false;
        }
        ToastUtils2.showToast("保存成功,请到相册查看");
        return true;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmapToAlbum(context, bitmap);
    }

    /** Saves the picture to the album; the suffix names its format, png or jpg. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String suffix) {
        if (suffix != null && suffix.toLowerCase(Locale.ROOT).endsWith("png")) {
            return savePngToAlbum(context, bitmap);
        }
        return saveBitmapToAlbum(context, bitmap);
    }

    private static boolean savePngToAlbum(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = "IMG_" + System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        boolean saved = false;
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            saved = false;
        }
        if (!saved) {
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null);
                } catch (RuntimeException ignored) {
                }
            }
            ToastUtils2.showToast("保存失败");
            return false;
        }
        ToastUtils2.showToast("保存成功,请到相册查看");
        return true;
    }

    public static boolean saveToGallery(Context context, Bitmap bitmap) {
        return saveBitmapToAlbum(context, bitmap);
    }

    public static boolean saveViewToAlbum(View view) {
        return saveBitmapToAlbum(view.getContext(), captureView(view));
    }

    /** Writes the picture as PNG to the app's cache; null when it cannot. */
    public static File saveBitmapToFile(Bitmap bitmap) {
        Context context = AppContextProvider.getContext();
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
