/*
 * Shows the live preview list through the router's appointment fragment. initBundle keeps the
 * channel alias and the preview list from the launch bundle, and initData passes both on with type
 * 2. That fragment is then added to fragmentContainer under a back button and the live_preview
 * title.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.databinding.ActivityLivePreviewBinding;

import java.util.ArrayList;

@Route(path = "/news/activity/LiveNewPreviewActivity")
public class LiveNewPreviewActivity extends BaseTitleActivity<ActivityLivePreviewBinding> {

    private String channelCode;

    private ArrayList<NewsItemBean> livePreviewList;

    @Override
    public boolean initBundle(Bundle bundle) {
        // With no bundle both fields stay null, are still passed to the fragment, and the base
        // result is returned either way.
        if (bundle != null) {
            channelCode = bundle.getString("channel_alias");
            livePreviewList = bundle.getParcelableArrayList("livePreviewList");
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Type 2 is a fixed argument to the appointment fragment; the channel alias and preview
        // list are those read in initBundle.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/me/fragment/LiveNewAppointmentFragment")
                .withInt("type", 2)
                .withString("channel_alias", channelCode)
                .withParcelableArrayList("livePreviewList", livePreviewList)
                .navigation();
        addFragment(R.id.fragmentContainer, fragment);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, view -> finish());
        titleBar.setTitle(getString(R.string.live_preview));
        viewDivider.setVisibility(View.GONE);
    }
}
