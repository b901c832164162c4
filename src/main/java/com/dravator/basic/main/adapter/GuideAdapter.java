/*
 * Pages through a fixed array of image resources, inflating one image view per page and adding it
 * to or removing it from the pager container directly. Tapping the last page, or any page when the
 * each_guide_page_can_skip boolean resource is true, leaves the guide. Under two site options it
 * goes to GuideActivity's main-selection screen. Otherwise it routes to the main page with a fade
 * and a FinishCallback on the activity.
 */
package com.dravator.basic.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.main.R;
import com.dravator.basic.main.guide.GuideActivity;

import app.helper.SiteConfig;

public class GuideAdapter extends PagerAdapter {
    public Activity activity;
    public Integer[] images;

    public GuideAdapter(Activity activity, Integer[] images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key is its view, because instantiateItem returns the inflated view itself.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity, R.layout.item_guide_adapter, null);
        ImageView img_view = view.findViewById(R.id.image);
        img_view.setImageResource(images[position]);
        // Pages that match neither condition get no click listener, so tapping them does nothing.
        if (position == images.length - 1 || activity.getResources().getBoolean(R.bool.each_guide_page_can_skip)) {
            img_view.setOnClickListener(view1 -> enterMainPage(view1));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public final void enterMainPage(View v) {
        if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption33()) {
            GuideActivity.toSelectMainActivity(activity);
        } else {
            ARouter.getInstance().build("/main/main")
                    .withTransition(R.anim.fade_in, R.anim.fade_out)
                    .navigation(activity, new FinishCallback(activity));
        }
    }
}
