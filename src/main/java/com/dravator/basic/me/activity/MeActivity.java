/*
 * Hosts the personal-centre fragment inside fl_body_search, picking one of three fragment routes
 * from SiteConfig flags. onCreate makes the status bar translucent and pads the content for a
 * navigation bar. initData registers this screen with FragmentPageTracker as the "personal" module
 * and then adds the fragment. Because it subscribes to EventBus, a NightModeEvent recreates the
 * activity, which runs getStatusBarColor and initData again under the new mode.
 */
package com.dravator.basic.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.UMShareAPI;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.me.R;

import module.ModuleItem;
import tracker.FragmentPageTracker;

import app.helper.SiteConfig;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/me/meActivity")
public class MeActivity extends BaseActivity {

    private Fragment fragment;
    private ImageButton leftBtn;
    private View mLeftBtn;
    private Toolbar toolbar;

    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        toolbar = view.findViewById(R.id.toolbar);

        // mLeftBtn and leftBtn both resolve left_btn; only mLeftBtn gets the click listener.
        mLeftBtn = view.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(v -> click(v));
    }

    private void click(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_me;
    }

    @Override
    public String getStatusBarColor() {
        if (NightModeManager.getInstance().isNightMode()) {
            // getColor returns an ARGB int, so toHexString puts the alpha digits first; an opaque
            // colour gives "#ff" followed by the six RGB digits.
            return "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.color_1d1d1e));
        } else {
            return AppThemeInstance.getInstance().getThemeColorName();
        }
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);

        // The activity's hashCode is the module key, so each instance registers its own entry and
        // makes it the current module before commit.
        FragmentPageTracker.getInstance().addModule(hashCode(), new ModuleItem("personal"));
        FragmentPageTracker.getInstance().setCurrentModule(hashCode());
        FragmentPageTracker.getInstance().commit();

        // Option46 is checked first and takes priority; options 13, 56 and 39 share the style-3
        // fragment, and any other site falls back to /me/meFragment.
        if (SiteConfig.isSiteOption46()){
            fragment = (Fragment) ARouter.getInstance().build("/me/MeBSGCFragment").navigation();
        }else {
            if (SiteConfig.isSiteOption13() || SiteConfig.isSiteOption56() || SiteConfig.isSiteOption39()) {
                fragment = (Fragment) ARouter.getInstance().build("/me/MeStyle3Fragment").withBoolean("isShowBack", true).navigation();
            } else {
                fragment = (Fragment) ARouter.getInstance().build("/me/meFragment").withBoolean("FROM_ACTIVITY", true).navigation();
            }
        }

        addFragment(R.id.fl_body_search, fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent nightModeEvent) {
        // Recreating rebuilds the status bar colour and the hosted fragment for the new mode.
        recreate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Umeng share SDK as well as the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isEventBus() {
        // Must be true for changeNightMode to receive NightModeEvent.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.translucentStatusBar(this);
        // keep the content above the navigation bar
        if (StatusBarUtils.hasNavigationBar(this)) {
            Window w = getWindow();
            w.getDecorView().findViewById(android.R.id.content)
                    .setPadding(0, 0, 0, StatusBarUtils.getNavigationBarHeight(this));
        }
    }

}
