package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.Arrays;

/**
 * Darkens the picture towards its edges: clear up to start and fully the given colour (r, g, b in
 * 0..1) at end, both as fractions of the distance from center (as fractions of the size) to a
 * corner.
 */
public class VignetteTransform extends KeyedTransform {

    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    public VignetteTransform(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        float cx = center.x * width;
        float cy = center.y * height;
        float reach = (float) Math.hypot(Math.max(cx, width - cx), Math.max(cy, height - cy));
        int r = Math.round(color[0] * 255), g = Math.round(color[1] * 255), b = Math.round(color[2] * 255);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(cx, cy, Math.max(1f, reach * end),
                new int[]{Color.argb(0, r, g, b), Color.argb(0, r, g, b), Color.argb(255, r, g, b)},
                new float[]{0f, end > 0 ? start / end : 0f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        return result;
    }

    @Override
    protected String key() {
        return "effects.VignetteTransform" + center + Arrays.toString(color) + start + "," + end;
    }
}
