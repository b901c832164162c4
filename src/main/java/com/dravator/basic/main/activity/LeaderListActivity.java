/*
 * Hosts the leader list. The title bar gets a back button and, under site option 54, its own
 * title, and the page body is a fragment fetched by route and added into fl_root.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.ActivityLeaderListBinding;
import com.dravator.basic.main.fragment.LeaderHomeFragment;

import app.helper.SiteConfig;

@Route(path = "/main/LeaderListActivity")
public class LeaderListActivity extends BaseTitleActivity<ActivityLeaderListBinding> {

    @Override
    public void initWidget(@Nullable Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(SiteConfig.isSiteOption54()){
            titleBar.setTitle( getString(R.string.cqlj_leader));
        }
        Bundle bundle = getIntent().getExtras();
        // The route result is cast to LeaderHomeFragment and given the intent's extras as they
        // are, so whatever arguments the caller passed reach the fragment.
        LeaderHomeFragment f = (LeaderHomeFragment) ARouter.getInstance().
                build("/main/LeaderParentFragment").with(bundle).navigation();
        FragmentUtils.add(getSupportFragmentManager(), f, R.id.fl_root);
    }
}
