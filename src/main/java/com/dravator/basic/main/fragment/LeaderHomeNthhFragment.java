/*
 * Leader home variant that hides the title bar and divider and requests the first-level leader
 * channels on each lazy-load resume. Both presenter callbacks have empty bodies, so neither a
 * response nor an error changes the screen.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleFragment;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.presenter.main.LeaderHomePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderHomeWrapper;
import com.dravator.basic.main.databinding.FragmentLeaderHomeNthhBinding;

@Route(path = "/main/LeaderHomeNthhFragment")
public class LeaderHomeNthhFragment extends BaseTitleFragment<FragmentLeaderHomeNthhBinding> implements LeaderHomeWrapper.View {
    private LeaderHomePresenter presenter;
    /**
     * Filled from the "channel" argument in initBundle.
     */
    private ChannelBean channelBean;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channelBean = bundle.getParcelable("channel");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getData calls this presenter, so initData must run before the first lazy-load resume.
        presenter = new LeaderHomePresenter(context, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void handleError(boolean refresh, String errMsg, int errorCode, String orgData) {

    }

    @Override
    public void handleFirstLeaderChannel(LeaderChannelListResult result) {

    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Each lazy-load resume issues a new request through the presenter.
        getData();
    }

    public void getData() {
        presenter.requestFirstLeaderChannel();
    }

    /**
     * The passed presenter must be a LeaderHomePresenter, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(LeaderHomeWrapper.Presenter presenter) {
        this.presenter = (LeaderHomePresenter) presenter;
    }
}
