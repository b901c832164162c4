/*
 * Shows a live list fragment created through the router with this activity's extras and added to
 * fragmentContainer. The title comes from the title extra, and the on_live string is used when
 * there are no extras or no title.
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

@Route(path = "/news/activity/LiveNewOnListActivity")
public class LiveNewOnListActivity extends BaseTitleActivity<ActivityLiveOnListBinding> {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null) {
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build("/news/fragment/LiveNewOnListFragment")
                    .with(getIntent().getExtras())
                    .navigation();
            addFragment(R.id.fragmentContainer, fragment);
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        String title = getString(R.string.on_live);
        // getString with a default covers a missing title key; this check covers an intent with no
        // extras at all.
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title", getString(R.string.on_live));
        }
        titleBar.setLeftButton(0, R.drawable.ic_back_black, view -> finish());
        titleBar.setTitle(title);
        viewDivider.setVisibility(View.GONE);
    }
}
