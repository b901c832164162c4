/*
 * Loads an ad for a slot id through SspFactory, keeps the first ad info from the result, and shows
 * it in a SemiStealthView bound to a listener built from the current activity and that ad info.
 * The slot id and AdCore must be set before show, which loads and then, on the UI thread, builds
 * the view, shows it and reports the show. Clicks on the view go through the listener into
 * ActionChip. The activity, ad info, listener and main-thread handler are shared state that each
 * get call updates.
 */
package org.telrarix.ad.sdk.core.hongbao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.telrarix.ad.sdk.callback.VoidCallback;
import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.control.SemiStealthView;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

public class HongBaoChip {
    private static final String TAG = "HongBaoChip";
    SuperAdListener superAdListener;
    Context chipContext;

    private Handler chipHandler;

    private String slotId;
    private AdInfoDTO adInfoDTO;
    private AdsDTO adsDTO;

    private SemiStealthView semiStealthView;
    private AdCore adCore;
    public HongBaoChip() {
        // Bound to the main looper so posts made through it run on the UI thread.
        this.chipHandler = new Handler(Looper.getMainLooper());
        superAdListener = SuperAdListener.INSTANCE;

    }

    private SuperAdListener buildSuperAdListener() {
        // Until a context and ad info exist, the shared default listener is used instead of one
        // tied to this ad.
        if (this.chipContext == null||adInfoDTO ==null) {
            return SuperAdListener.INSTANCE;
        }
        return new BaseAdListener(chipContext, adCore, adInfoDTO) {

            @Override
            public void clicks() {
                // super.clicks runs only for the first click as isClicked reports it, while
                // clickAd below runs on every click.
                if (!isClicked())
                {
                    super.clicks();
                }
                HongBaoChip.this.clickAd();
            }

            @Override
            public void skipped() {
                super.skipped();
                HongBaoChip.this.chipHandler.post(() -> {});
            }

            @Override
            public void closeAd() {
                super.closeAd();
                HongBaoChip.this.chipHandler.post(() -> {});
            }

            @Override
            public void shows() {
                super.shows();
            }
        };
    }

    private void clickAd() {
        if (adInfoDTO == null || superAdListener == null) return;
        new ActionChip(adCore, adInfoDTO, superAdListener).execute(chipContext);

    }

    public SemiStealthView get(Activity activity) {
        // The view is rebuilt when a different activity is passed in, and that activity becomes
        // the context.
        if (semiStealthView==null || this.chipContext!=activity) {
            semiStealthView = new SemiStealthView(activity);
        }
        this.chipContext=activity;
        // The listener and icon are rebound to the ad info present at each call.
        superAdListener=buildSuperAdListener();
        // requireNonNull throws a NullPointerException when no icon URL can be read from the
        // current ad info.
        semiStealthView.updateConfig(superAdListener, chipHandler, Objects.requireNonNull(AdInfoUtils.getAppIconUrl(this.adInfoDTO)));
        return semiStealthView;
    }

    public boolean load(VoidCallback callbackAdLoaded) {
        LogUtils.d(TAG, "Load Splash");
        // The callback runs only when the result has at least one ad info; an empty list or the
        // failure branch leaves callbackAdLoaded uncalled.
        SspFactory.INSTANCE.load(slotId, it -> {
            LogUtils.d(SplashAdChip.class.getSimpleName(), slotId);
            adsDTO = it;
            if (adsDTO.getAdInfo() != null && !adsDTO.getAdInfo().isEmpty()) {
                adInfoDTO = adsDTO.getAdInfo().get(0);
                callbackAdLoaded.exec();
            }
        }, (i, s) -> {

        });
        // Returns true as soon as the request is issued, whatever the outcome.
        return true;
    }

    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId=slotId;
        this.adCore=adCore;
    }
    public void setSlotId(String slotId){
        this.slotId = slotId;
    }
    public void show(@NonNull Activity activity) {
        // The load callback may arrive off the UI thread, hence runOnUiThread. shows is called
        // after get so it reaches the listener just rebuilt for this ad.
        load(()->activity.runOnUiThread(()->{
            this.get(activity).show();
            superAdListener.shows();
        }));
    }
}
