package ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Picture work for the ad views: rounded corners, a blurred backdrop, a size to fit. */
public final class BitmapUtil {

    private static final int BLUR_STEP = 8;

    private BitmapUtil() {
    }

    public static Bitmap roundCorner(Bitmap source, int radiusPx) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radiusPx, radiusPx, paint);
        return out;
    }

    /** A soft copy: shrunk by BLUR_STEP and stretched back with filtering. */
    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        int w = Math.max(1, source.getWidth() / BLUR_STEP);
        int h = Math.max(1, source.getHeight() / BLUR_STEP);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** Scales the picture so that its longer side is sizePx. */
    public static Bitmap scale(Bitmap source, int sizePx) {
        if (source == null || sizePx <= 0) {
            return source;
        }
        float ratio = (float) sizePx / Math.max(source.getWidth(), source.getHeight());
        int w = Math.max(1, Math.round(source.getWidth() * ratio));
        int h = Math.max(1, Math.round(source.getHeight() * ratio));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }
}
