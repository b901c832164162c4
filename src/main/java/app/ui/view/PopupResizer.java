package app.ui.view;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.sollalin.mob.view.PopupAdView;

/** Gives a half-screen popup's picture the height its bitmap's shape needs at the view's width. */
public class PopupResizer implements Runnable {

    public final PopupAdView adView;

    public PopupResizer(PopupAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (adView.videoPreloader == null || adView.adImage == null) {
            return;
        }
        Bitmap bitmap = adView.videoPreloader.getFirstBitmap();
        int width = adView.adImage.getWidth();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || width == 0) {
            return;
        }
        ViewGroup.LayoutParams params = adView.adImage.getLayoutParams();
        params.height = width * bitmap.getHeight() / bitmap.getWidth();
        adView.adImage.setLayoutParams(params);
    }
}
