package callback;

import android.graphics.RectF;

/** Told when the crop frame drawn by the overlay moves or changes size (view coordinates). */
public interface OverlayViewChangeListener {
    void onCropRectUpdated(RectF cropRect);
}
