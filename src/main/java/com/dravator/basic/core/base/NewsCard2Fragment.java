/*
 * Sets the fragment's background from the app theme each time its view is created: a list style of
 * 2 picks color_card_bg, and any other value picks login_register_bg. Subclasses can skip this by
 * returning false from isSettingBgColor, or change the colours by overriding setBgColor.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.presenter.BasePresenter;

public abstract class NewsCard2Fragment<P extends BasePresenter> extends BaseSmartVideoFragment<P> {

    public boolean isSettingBgColor() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The background is applied only after the superclass has built the view, because the
        // inherited rootView must be set before setBgColor runs.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (isSettingBgColor()) {
            setBgColor();
        }
        return v;
    }

    public void setBgColor() {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            rootView.setBackgroundResource(R.color.color_card_bg);
        } else {
            rootView.setBackgroundResource(R.color.login_register_bg);
        }
    }
}
