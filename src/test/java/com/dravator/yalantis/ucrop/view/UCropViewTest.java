package com.dravator.yalantis.ucrop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UCropViewTest {

    @Test
    public void theFrameTakesTheImageRatioAndTheCropCoversIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UCropView view = new UCropView(activity, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);

        view.getCropImageView().setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));

        RectF frame = view.getOverlayView().getCropViewRect();
        assertEquals(new RectF(0, 250, 1000, 750), frame);
        assertEquals(frame, view.getCropImageView().getCropRect());
        assertEquals(2f, view.getCropImageView().getTargetAspectRatio(), 0.001f);
        assertEquals(5f, view.getCropImageView().getCurrentScale(), 0.001f);

        Bitmap cropped = view.getCropImageView().getCroppedBitmap();
        assertNotNull(cropped);
        assertEquals(200, cropped.getWidth());
        assertEquals(100, cropped.getHeight());

        // Zooming in halves the cropped area; zooming out never goes below the covering scale.
        view.getCropImageView().zoomBy(2f, 500, 500);
        assertEquals(100, view.getCropImageView().getCroppedBitmap().getWidth());
        view.getCropImageView().zoomBy(0.1f, 500, 500);
        assertEquals(5f, view.getCropImageView().getCurrentScale(), 0.001f);
    }
}
