package effects;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Swirls the picture around center (as fractions of the size): a pixel at the center turns by
 * angle radians, and the turn fades to nothing at radius (a fraction of the shorter side).
 */
public class DistortTransform extends KeyedTransform {

    private final float radius;
    private final float angle;
    private final PointF center;

    public DistortTransform(float radius, float angle, PointF center) {
        this.radius = radius;
        this.angle = angle;
        this.center = center;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] source = new int[width * height];
        int[] target = new int[width * height];
        toTransform.getPixels(source, 0, width, 0, 0, width, height);
        float cx = center.x * width;
        float cy = center.y * height;
        float reach = radius * Math.min(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - cx;
                float dy = y - cy;
                double distance = Math.hypot(dx, dy);
                int sx = x;
                int sy = y;
                if (distance < reach) {
                    double turn = angle * (reach - distance) / reach;
                    double cos = Math.cos(turn);
                    double sin = Math.sin(turn);
                    sx = (int) Math.round(cx + dx * cos - dy * sin);
                    sy = (int) Math.round(cy + dx * sin + dy * cos);
                    sx = Math.min(width - 1, Math.max(0, sx));
                    sy = Math.min(height - 1, Math.max(0, sy));
                }
                target[y * width + x] = source[sy * width + sx];
            }
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(target, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    protected String key() {
        return "effects.DistortTransform" + radius + "," + angle + "," + center;
    }
}
