/*
 * After the base activity's onCreate, colours rootView from the app theme: color_card_bg for a
 * list style of 2, and login_register_bg otherwise.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.presenter.BasePresenter;

public abstract class NewsCardActivity<T extends BasePresenter> extends BaseActivity<T> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This must run first, because rootView is read straight afterwards and has to be set by
        // then.
        super.onCreate(savedInstanceState);
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            rootView.setBackgroundResource(com.dravator.basic.core.R.color.color_card_bg);
        } else {
            rootView.setBackgroundResource(com.dravator.basic.core.R.color.login_register_bg);
        }
    }
}
