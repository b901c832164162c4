package com.dravator.basic.main.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.SixShuangBean;
import com.dravator.basic.main.R;

/**
 * One page of the home "six" section: the content of the section's channel ("sixShuangData").
 */
@Route(path = "/main/SixShuangFragment")
public class SixShuangFragment extends BaseFragment {

    private SixShuangBean sixShuangBean;

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_six_shuang;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            sixShuangBean = bundle.getParcelable("sixShuangData");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        ChannelBean channel = sixShuangBean == null ? null : sixShuangBean.getChannelApiVo();
        if (channel == null || getChildFragmentManager().findFragmentById(R.id.fl_container) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("channel", channel);
        Fragment fragment = (Fragment) ChannelFragmentFactory.buildFragmentPostcard(channel).with(args).navigation();
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        }
    }
}
