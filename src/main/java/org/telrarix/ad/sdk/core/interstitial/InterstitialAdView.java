package org.telrarix.ad.sdk.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * Holds and shows the interstitial dialog.
 */
public class InterstitialAdView extends RelativeLayout {

    InterstitialDialog dialog;

    SuperAdListener superAdListener;

    Handler chipHandler;

    private AdInfoDTO adInfoDTO;

    public InterstitialAdView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO, Handler chipHandler) {
        super(context);
        this.adInfoDTO = adInfoDTO;
        this.chipHandler = chipHandler;
        this.superAdListener = superAdListener;
        dialog = new InterstitialDialog(context, this.chipHandler, this.adInfoDTO, this.superAdListener);
    }

    /**
     * Non-Activity contexts count as alive.
     */
    private boolean isContextDestroyed() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isDestroyed() || activity.isFinishing();
        }
        return false;
    }

    /**
     * Showing a dialog on a destroyed or finishing activity fails with a window token error, so it
     * is skipped. Returns whether the dialog was shown.
     */
    public boolean show() {
        if (dialog == null) {
            return false;
        }
        if (isContextDestroyed()) {
            return false;
        }
        dialog.show();
        return true;
    }


}
