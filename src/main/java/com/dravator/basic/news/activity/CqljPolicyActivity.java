/*
 * Shows a policy list under a title bar with a back button and a search button. It opens the
 * policy fragment through the router with this activity's extras and adds it to fl_root. The
 * search button opens the search screen through the router with toolType set to lj_policy, so
 * search there is limited to that tool type.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.news.R;
import com.dravator.basic.news.databinding.ActivityCqljPolicyBinding;
import com.dravator.basic.news.fragment.CqljPolicyFragment;

@Route(path = "/news/activity/CqljPolicyActivity")
public class CqljPolicyActivity extends BaseTitleActivity<ActivityCqljPolicyBinding> {

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        titleBar.setTitle(getString(R.string.cqlj_policy));
        titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBtnOnlyImage(R.drawable.cqlj_ic_search);
        titleBar.setRightBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/ljSearchActivity")
                        .withString("toolType", "lj_policy")
                        .navigation();
            }
        });
        // The launch extras are passed on unchanged, so any arguments given to this activity reach
        // the fragment.
        Bundle extras = getIntent().getExtras();
        CqljPolicyFragment cqljPolicyFragment = (CqljPolicyFragment) ARouter.getInstance()
                .build("/news/fragment/CqljPolicyFragment")
                .with(extras)
                .navigation();
        FragmentUtils.add(getSupportFragmentManager(), cqljPolicyFragment, R.id.fl_root);
    }
}
