package adsdk;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/** The views of a shown native ad that the ad binds: close, action button and image. */
public class PrepareInfoProvider {
    private WeakReference<Activity> activity;
    private View closeView;
    private View actionView;
    private View imageView;

    public void setActivity(WeakReference<Activity> activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setActionView(View actionView) {
        this.actionView = actionView;
    }

    public View getActionView() {
        return actionView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public View getImageView() {
        return imageView;
    }
}
