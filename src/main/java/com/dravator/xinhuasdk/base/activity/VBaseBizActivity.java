/*
 * Adds an injected presenter: the app component goes to setupActivityComponent before the base
 * setup runs, and the presenter is released on destroy.
 */
package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.AppComponentProvider;

import component.AppComponent;

import javax.inject.Inject;

import mvp.BasePresenter2;

/**
 * 带presenter的基类
 */
public abstract class VBaseBizActivity<VB extends ViewBinding, P extends BasePresenter2> extends VBaseActivity<VB> {

    @Inject
    public P presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must precede super.onCreate so anything it injects is in place before initWidget and
        // initData run.
        setupActivityComponent(((AppComponentProvider) getApplication()).getAppComponent());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a presenter that injection never set.
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public abstract void setupActivityComponent(AppComponent appComponent);
}
