/*
 * Wraps a subclass's binding inside a shared layout with a title bar, gradient divider and
 * empty/error views. onBindViewBefore inflates the wrapper and nests the subclass root in it, and
 * initContentView returns the wrapper. Both the empty-load reload and the error-layout click route
 * to onClickEmptyLayout.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseTitleVBinding;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import emptyload.EmptyLoadBuilder;

import mvp.BasePresenter2;

public abstract class VBaseTitleFragment<VB extends ViewBinding,P extends BasePresenter2 >
        extends VBaseBizFragment<VB,P> {
    public FragmentBaseTitleVBinding titleBinding;
    public TitleBar titleBar;
    public View divider;//分割线
    public EmptyLoadBuilder emptyLoadView;
    public EmptyLayout emptyLayout;

    /**
     * 获取 emptyLoadView
     */
    public EmptyLoadBuilder getEmptyLoad() {
        // Targets the viewContent area and sends reloads to onClickEmptyLayout. Each call builds a
        // new builder.
        return EmptyLoadBuilder.newBuilder().setTarget(titleBinding.viewContent).setOnReloadListener(new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onClickEmptyLayout();
            }
        }).build();
    }

    /**
     * 初始点击
     */
    public void onClickEmptyLayout(){

    }

    /**
     * 获取 标题
     * @return
     */
    public String getTitleName() {
        return "";
    }

    @Override
    public View initContentView() {
        // Returning the wrapper makes it the fragment's view and the root that ButterKnife binds
        // against.
        return titleBinding.getRoot();
    }

    @Override
    public void onBindViewBefore() {
        super.onBindViewBefore();
        // The base class has already inflated viewBinding when this runs; its root is placed
        // inside layContent.
        titleBinding= FragmentBaseTitleVBinding.inflate(getLayoutInflater());
        titleBinding.layContent.addView(viewBinding.getRoot());
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar = titleBinding.navTitleBar;
        titleBar.setTitleBarBackgroundRes(R.color.colorPrimary);
        // attachedContext is non-null here, because initWidget runs from onCreateView, after
        // onAttach.
        titleBar.setTitleColor(ContextCompat.getColor(attachedContext,R.color.black));
        titleBar.setTitle(getTitleName());
        divider=titleBinding.viewGradientDivider;
        emptyLoadView=getEmptyLoad();
        initEmptyLayout();
    }

    /**
     * 初始化 ErrorEmptyLayout
     */
    private void initEmptyLayout(){
        emptyLayout=titleBinding.errorEmptyLayout;
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求数据
                emptyLayout.setErrorType(2);
                onClickEmptyLayout();
            }
        });
    }
}
