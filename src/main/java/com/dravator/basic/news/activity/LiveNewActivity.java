/*
 * Shows the live list under a title bar with a back button and a fixed title. The fragment is
 * created through the router with no arguments and added to fragmentContainer.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.news.R;
import com.dravator.basic.news.databinding.ActivityLiveOnListBinding;

@Route(path = "/news/activity/LiveNewActivity")
public class LiveNewActivity extends BaseTitleActivity<ActivityLiveOnListBinding> {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fragment is built only when an intent exists; no launch extras are passed to it.
        if (getIntent() != null) {
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build("/news/fragment/liveNewFragment")
                    .navigation();
            addFragment(R.id.fragmentContainer, fragment);
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, view -> finish());
        titleBar.setTitle("直播");
        // The divider under the title bar is hidden for this screen.
        viewDivider.setVisibility(View.GONE);
    }
}
