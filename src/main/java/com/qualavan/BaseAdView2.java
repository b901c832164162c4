package com.qualavan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * Base of the full-screen ad views that an activity hosts: it holds the activity, the ad type and
 * the close callback, sets the screen orientation, puts a root view in the activity, and sends the
 * ad's actions as in-app broadcasts. The host calls the lifecycle hooks.
 */
public abstract class BaseAdView2 {
    public final Activity context;
    public final String adType;
    private final AdCallback adCallback;
    private AdgainAdUnit shownUnit;
    private FrameLayout rootView;

    public BaseAdView2(Activity context, String adType, AdCallback adCallback) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException("no activity to show the ad in");
        }
        this.context = context;
        this.adType = adType;
        this.adCallback = adCallback;
    }

    public Activity getActivity() {
        return context;
    }

    public Context getContext() {
        return context;
    }

    public AdCallback getAdCallback() {
        return adCallback;
    }

    /** Keeps the unit shown and turns the activity to the requested orientation. */
    public void initialize(Activity activity, int orientation, Bundle bundle, AdgainAdUnit unit) {
        shownUnit = unit;
        activity.setRequestedOrientation(orientation);
    }

    /** Puts the root view into the activity. */
    public void prepare() {
        rootView = new FrameLayout(context);
        context.setContentView(rootView);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void sendTrackAction(String action) {
        EventBroadcaster.broadcast(shownUnit == null ? null : shownUnit.getUuid(), null, action);
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    /** The unit on screen now. */
    public abstract AdgainAdUnit nextAdUnit();
}
