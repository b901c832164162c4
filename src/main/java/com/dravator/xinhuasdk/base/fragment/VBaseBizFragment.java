/*
 * Adds an injected presenter to VBaseFragment. onCreate hands the application's component to
 * setupFragmentComponent, and onDestroy tells the presenter to tear down, then drops it.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import javax.inject.Inject;

import app.AppComponentProvider;

import baseview.BaseView;

import mvp.BasePresenter2;

public abstract  class VBaseBizFragment<VB extends ViewBinding,P extends BasePresenter2>
        extends VBaseFragment<VB> implements BaseView,AdvertExposureReporter {

    /**
     * Field injection target, paired with the component passed in onCreate.
     */
    @Inject
    public P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachedContext was set in onAttach, which runs before onCreate. The application must
        // implement AppComponentProvider or this cast throws.
        setupFragmentComponent(
                ((AppComponentProvider) ((Activity)attachedContext).getApplication()).getAppComponent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
           presenter.onDestroy();
        }
        // Cleared so the fragment holds no presenter after destruction; the null check above also
        // covers a presenter that was never injected.
        this.presenter = null;
    }
}
