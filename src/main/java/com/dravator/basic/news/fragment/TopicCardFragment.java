/*
 * Base fragment that colours its root view according to the app theme after the superclass builds
 * the view: list style 2 gets color_card_bg and any other style gets login_register_bg. It styles
 * rootView but returns the view the superclass produced.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.news.R;

public abstract class TopicCardFragment  extends BasePresenterFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2){
            rootView.setBackgroundResource(R.color.color_card_bg);
        }
        else {
            rootView.setBackgroundResource(R.color.login_register_bg);
        }
        return view;
    }
}
