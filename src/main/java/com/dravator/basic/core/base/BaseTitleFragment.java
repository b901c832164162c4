/*
 * Wraps a subclass's view binding in a shared title layout. After the base fragment inflates the
 * subclass binding, onBindViewBefore inflates the title wrapper and nests the subclass root inside
 * its layContent container. initContentView then hands the wrapper root back to the base as the
 * fragment's view, and initWidget styles the title bar. The empty/loading layer is attached to the
 * wrapper's viewContent rather than to the whole root.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseTitleVBinding;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import emptyload.EmptyLoadBuilder;

public abstract class BaseTitleFragment<VB extends ViewBinding> extends BaseViewBindingFragment<VB> {

    protected FragmentBaseTitleVBinding baseTitleBinding;
    protected TitleBar titleBar;
    protected View viewDivider;

    @Override
    public EmptyLoadBuilder getEmptyLoadX() {
        // Reload taps on the empty/loading layer go to onClickEmptyLayout, which subclasses
        // override.
        return EmptyLoadBuilder.newBuilder().target(baseTitleBinding.viewContent).setOnReloadListener(new Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                onClickEmptyLayout();
            }
        }).build();
    }

    /**
     * The default title is empty; subclasses override this to name the screen. It is read once, in
     * initWidget.
     */
    public String getTitleName() {
        return "";
    }

    @Override
    public void onBindViewBefore() {
        super.onBindViewBefore();
        // This runs after the base has filled viewBinding, so the subclass root exists and can be
        // added; a null viewBinding would throw here.
        baseTitleBinding = FragmentBaseTitleVBinding.inflate(getLayoutInflater());
        baseTitleBinding.layContent.addView(viewBinding.getRoot());
    }

    @Override
    public View initContentView() {
        return baseTitleBinding.getRoot();
    }

    @Override
    public void initWidget(final Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar = baseTitleBinding.navTitleBar;
        titleBar.setTitleBarBackgroundRes(R.color.login_register_bg);
        // Uses the context set in onAttach, so the fragment must be attached.
        titleBar.setTitleColor(ContextCompat.getColor(context, R.color.color_tit_33_dd));
        titleBar.setTitle(getTitleName());
        viewDivider = baseTitleBinding.viewGradientDivider;
    }
}
