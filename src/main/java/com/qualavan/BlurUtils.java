package com.qualavan;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a picture by shrinking it by the radius and drawing it back at its size. */
public final class BlurUtils {
    private BlurUtils() {
    }

    public static Bitmap blur(Context context, Bitmap source, float radius) {
        int factor = Math.max(1, Math.round(radius));
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
