package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The views of a rendered native ad that the network binds: click areas, the button, the close. */
public class NativePrepareInfo {
    private Activity activity;
    private final List<View> clickViews = new ArrayList<>();
    private final List<View> ctaViews = new ArrayList<>();
    private View closeView;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setClickView(View... views) {
        clickViews.clear();
        addNonNull(clickViews, views);
    }

    public void setCtaView(View... views) {
        ctaViews.clear();
        addNonNull(ctaViews, views);
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public View getCloseView() {
        return closeView;
    }

    public List<View> getClickViewList() {
        return clickViews;
    }

    public List<View> getCtaViewList() {
        return ctaViews;
    }

    /** The click areas and the buttons together. */
    public List<View> getAllClickViews() {
        List<View> all = new ArrayList<>(clickViews);
        all.addAll(ctaViews);
        return all;
    }

    private static void addNonNull(List<View> target, View[] views) {
        if (views != null) {
            for (View view : Arrays.asList(views)) {
                if (view != null) {
                    target.add(view);
                }
            }
        }
    }
}
