package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Pictures that the adapters draw themselves. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The network's name as a small ad mark: white text on a translucent dark box. */
    public static Bitmap textToAdLogo(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(24);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int padding = 6;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width() + padding * 2),
                Math.max(1, bounds.height() + padding * 2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.argb(0x99, 0, 0, 0));
        canvas.drawText(text, padding - bounds.left, padding - bounds.top, paint);
        return bitmap;
    }
}
