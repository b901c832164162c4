/*
 * Shows the appointment screen as tabbed pages. initWidget sets up the title bar and then calls
 * initTabLayout, which links the LiveAppointmentPagerAdapter pages to a SlidingTabLayout. The
 * selected tab text and the indicator both use the current theme colour.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.LiveAppointmentPagerAdapter;
import com.dravator.basic.me.databinding.ActivityLiveAppointmentBinding;

@Route(path = "/me/activity/LiveAppointmentActivity")
public class LiveAppointmentActivity extends BaseTitleActivity<ActivityLiveAppointmentBinding> {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        titleBar.setTitle(R.string.me_appointment);
        viewDivider.setVisibility(View.GONE);
        initTabLayout();
    }

    private void initTabLayout() {
        LiveAppointmentPagerAdapter pagerAdapter = new LiveAppointmentPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = viewBinding.viewPager;
        // The adapter goes on the pager before setViewPager, because the tab layout builds its
        // tabs from the pager's adapter.
        viewPager.setAdapter(pagerAdapter);
        SlidingTabLayout tabLayout = viewBinding.tabLayout;
        tabLayout.setViewPager(viewPager);
        // The colour is read once here, so a theme change shows up only when the screen is created
        // again.
        int color = AppThemeInstance.getInstance().getThemeColor();
        tabLayout.setTextSelectColor(color);
        tabLayout.setIndicatorColor(color);
    }
}
