/*
 * List fragment that sets its background from the app theme each time its view is created:
 * color_card_bg for a list style of 2, and login_register_bg otherwise. isSettingBgColor and
 * setBgColor are the override points. Item clicks are left to concrete subclasses.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

public abstract class NewsCardFragment<T, K extends XYBaseViewHolder> extends BaseLRecyclerViewFragment<T, K> {

    public boolean isSettingBgColor() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if(isSettingBgColor()) {
            setBgColor();
        }
        return v;
    }

    public void setBgColor() {
        if(AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            rootView.setBackgroundResource(R.color.color_card_bg);
        }else {
            rootView.setBackgroundResource(R.color.login_register_bg);
        }
    }

    /**
     * Redeclared abstract so every concrete subclass must handle item clicks itself.
     */
    @Override
    public abstract void itemClick(int position, Object o, View view);

}
