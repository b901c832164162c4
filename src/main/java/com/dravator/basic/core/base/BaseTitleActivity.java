/*
 * Wraps a subclass's view binding in a shared title layout. initContentView inflates
 * ActivityBaseTitleVBinding, sets it as the content view and adds the subclass root to layContent,
 * so viewBinding must already exist when it runs. initWidget styles the TitleBar and sets its text
 * from getTitleName(). The empty and loading builder targets viewContent and reloads through
 * onClickEmptyLayout.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import emptyload.EmptyLoadBuilder;

public abstract class BaseTitleActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> {


    protected TitleBar titleBar;
    protected View viewDivider;
    protected ActivityBaseTitleVBinding baseTitleBinding;


    /**
     * Empty by default; subclasses return the text shown in the title bar.
     */
    public String getTitleName() {
        return "";
    }

    @Override
    public void initContentView() {
        baseTitleBinding = ActivityBaseTitleVBinding.inflate(getLayoutInflater());
        rootView = baseTitleBinding.getRoot();
        setContentView(rootView);
        baseTitleBinding.layContent.addView(viewBinding.getRoot());
    }

    @Override
    public EmptyLoadBuilder getEmptyLoadX() {
        // Each call builds a new builder targeting viewContent.
        return EmptyLoadBuilder.newBuilder()
                .setTarget(baseTitleBinding.viewContent)
                .setOnReloadListener(callback -> onClickEmptyLayout())
                .build();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar = baseTitleBinding.navTitleBar;
        titleBar.setTitleBarBackgroundRes(R.color.login_register_bg);
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.color_tit_33_dd));
        TextView title = titleBar.getTitle();
        if (title != null) {
            // getDimension already converts the resource to pixels, so the size is applied in
            // COMPLEX_UNIT_PX and not scaled a second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20));
        }
        titleBar.setTitle(getTitleName());
        viewDivider = baseTitleBinding.viewGradientDivider;
    }

}
