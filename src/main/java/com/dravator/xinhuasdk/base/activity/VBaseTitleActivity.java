/*
 * Places a subclass's own view binding inside a shared title-bar layout, then sets up the title
 * bar, a gradient divider and an error/empty layout around it. initContentView makes the outer
 * layout the content view, and initWidget reads widgets from that outer binding, so initWidget
 * relies on initContentView having run first. A click on the empty layout and a reload from the
 * empty-load builder both end in onClickEmptyLayout.
 */
package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import emptyload.EmptyLoadBuilder;

import component.AppComponent;

import mvp.BasePresenter2;

public abstract class VBaseTitleActivity<VB extends ViewBinding, P extends BasePresenter2> extends VBaseBizActivity<VB, P> {
    /**
     * Binding of the outer title layout; stays null until initContentView runs.
     */
    public ActivityBaseTitleVBinding binding2;
    public TitleBar titleBar;

    public EmptyLayout emptyLayout;
    public View gradientDivider;

    @Override
    public void initContentView() {
        binding2 = ActivityBaseTitleVBinding.inflate(getLayoutInflater());
        setContentView(binding2.getRoot());
        // binding is the subclass's binding held by the superclass; it must already be inflated
        // here, because its root is placed into the outer layout's content container.
        binding2.layContent.addView(binding.getRoot());
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar = binding2.navTitleBar;
        titleBar.setTitleBarBackgroundRes(R.color.colorPrimary);
        titleBar.setTitleColor(ContextCompat.getColor(this,R.color.black));
        // getTitleName returns an empty string unless a subclass overrides it, so the title starts
        // blank.
        titleBar.setTitle(getTitleName());

        gradientDivider = binding2.viewGradientDivider;

        initEmptyLayout();
    }

    private void initEmptyLayout() {
        emptyLayout = binding2.errorEmptyLayout;
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error type is changed before the subclass callback, so the layout's state
                // changes even when onClickEmptyLayout is left empty.
                emptyLayout.setErrorType(2);
                onClickEmptyLayout();
            }
        });
    }

    @Override
    public EmptyLoadBuilder getEmptyLoad() {
        // The builder targets viewContent of the outer layout, not the subclass root, and its
        // reload goes through the same onClickEmptyLayout hook as the empty layout click.
        return EmptyLoadBuilder.builder()
                .target(binding2.viewContent)
                .onReloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onClickEmptyLayout();
                    }
                })
                .build();
    }

    public String getTitleName() {
        return "";
    }

    @Override
    public void onClickEmptyLayout() {
    }

    @Override
    public abstract void setupActivityComponent(AppComponent appComponent);


}
