package com.dravator.basic.main.shortvideo;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;

/**
 * A channel's short videos full screen, from the tapped one on: hosts ShortVideoListFragment, which
 * takes the list that NavigationUtils.playShortVideoFull leaves in NewsItemCache and this intent's
 * paging extras.
 */
@Route(path = "/main/ShortVideoDetailActivity")
public class ShortVideoDetailActivity extends BaseViewBindingActivity<ActivityBaseTitleVBinding> {

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        viewBinding.navTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        addFragment(R.id.view_content, ShortVideoListFragment.newInstance(getIntent().getExtras()));
    }
}
