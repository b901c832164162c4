/*
 * Full-screen host for the detail fragment registered at the "/main/SubstationDetailFragment"
 * route. initBundle takes the selected channel and an optional city list from the launch bundle.
 * initData repacks them under the same keys and resolves the route through ARouter. The fragment
 * is added to view_content only when the route returns a Fragment. When a channel is present, the
 * activity's title bar is hidden and the status bar is made translucent.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/SubstationDetailActivity")
public class SubstationDetailActivity extends BaseViewBindingActivity<ActivityBaseTitleVBinding> {

    private ChannelBean channelBean;
    private List<ChannelBean> cityList;

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            // Both values stay null when the bundle is null or lacks the keys.
            channelBean = bundle.getParcelable("channel");
            cityList = bundle.getParcelableArrayList("KEY_DATA");
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = new Bundle();
        // The channel is passed on even when it is null, and the fragment receives it under the
        // same key.
        bundle.putParcelable("channel", channelBean);
        if (cityList != null) {
            // putParcelableArrayList needs an ArrayList, so the List field is copied into one.
            ArrayList<ChannelBean> cityListAll = new ArrayList<>(cityList);
            bundle.putParcelableArrayList("KEY_DATA", cityListAll);
        }
        // navigation() returns an Object that may be null or not a fragment.
        Object fragment = ARouter.getInstance().build("/main/SubstationDetailFragment").with(bundle).navigation();
        // If the route gives anything but a Fragment, nothing is added and the content area stays
        // empty.
        if (!(fragment instanceof Fragment)) {
            return;
        }
        addFragment(R.id.view_content, (Fragment) fragment);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The status bar is made translucent whether or not the title bar is hidden.
        StatusBarUtils.setTranslucent(this);
        if (channelBean != null)
            viewBinding.navTitleBar.setVisibility(View.GONE);
    }
}
