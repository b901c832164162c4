/*
 * Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
 * network: every load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue, "CSJ placeholder ad", 100 fen).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import adstub.PlaceholderAd;

/**
 * A template ad (banner or draw feed): render() builds the placeholder view and reports it as
 * rendered; it counts as shown once attached to a window, and a tap on it is a click.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final MediationBaseManager mediationManager = new MediationBaseManager();
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoError(int errorCode, int extraCode);

        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    /** The placeholder view, built on first use. */
    public View getExpressAdView() {
        if (view == null) {
            View built = PlaceholderAd.createView(context, PlaceholderAdNative.NETWORK, PlaceholderAdNative.COLOR, () -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, 1);
                }
            });
            PlaceholderAd.onFirstAttach(built, () -> {
                if (interactionListener != null) {
                    interactionListener.onAdShow(built, 1);
                }
            });
            view = built;
        }
        return view;
    }

    public void render() {
        View rendered = getExpressAdView();
        PlaceholderAd.post(() -> {
            if (interactionListener == null) {
                return;
            }
            interactionListener.onRenderSuccess(rendered, slot.getExpressViewAcceptedWidth(),
                    slot.getExpressViewAcceptedHeight());
        });
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        view = null;
    }
}
