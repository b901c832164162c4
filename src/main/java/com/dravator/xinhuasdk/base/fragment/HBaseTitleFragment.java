package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseTitleVBinding;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import mvp.BasePresenter2;

/**
 * Title-bar base of the layout-id screens: the layout fragment_base_title_v with the subclass's
 * getContentLayoutId() inflated under its title bar. onBindViewBefore gets the content view before
 * it is added; the title bar shows getTitleName().
 */
public abstract class HBaseTitleFragment<P extends BasePresenter2> extends HBaseFragment {
    public TitleBar mTitleBar;
    public View mViewDivider;

    public abstract int getContentLayoutId();

    public String getTitleName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_title_v;
    }

    public void onBindViewBefore(View view) {
    }

    public View findViewById(int id) {
        return mRoot.findViewById(id);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        FragmentBaseTitleVBinding binding = FragmentBaseTitleVBinding.bind(mRoot);
        View content = LayoutInflater.from(mContext).inflate(getContentLayoutId(), binding.layContent, false);
        onBindViewBefore(content);
        binding.layContent.addView(content);
        mTitleBar = binding.navTitleBar;
        mTitleBar.setTitle(getTitleName());
        mViewDivider = binding.viewGradientDivider;
    }
}
