/*
 * Sets the fragment's background from the app theme each time its view is created: a list style of
 * 2 picks color_card_bg, and any other value picks color_fff8f9fa. Subclasses can skip this by
 * returning false from isSettingBgColor, or change the colours by overriding setBgColor.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

public abstract class NewsCard3Fragment<VB extends ViewBinding> extends BaseListVideoFragment<VB> {

    public boolean isSettingBgColor() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
            rootView.setBackgroundResource(R.color.color_fff8f9fa);
        }
    }
}
