/*
 * Placeholder fragment reached through the "/main/EmptyChannelFragment" route. It reads the
 * channel passed in its arguments and shows the container layout on a white background.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

/**
 * 空Fragment
 */
@Route(path = "/main/EmptyChannelFragment")
public class EmptyChannelFragment extends BaseFragment {

    private ChannelBean channelBean;

    /**
     * Creates the fragment through ARouter rather than a constructor, putting the channel in under
     * the "channel" key that initBundle reads.
     */
    public static EmptyChannelFragment newInstance(ChannelBean channelBean) {
        return (EmptyChannelFragment) ARouter.getInstance()
                .build("/main/EmptyChannelFragment")
                .withParcelable("channel", channelBean)
                .navigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xinhua_activity_fragment_container;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The key must match the one newInstance uses, otherwise channelBean stays null.
        channelBean = bundle.getParcelable("channel");
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        rootView.setBackgroundResource(R.color.white);
    }

}
