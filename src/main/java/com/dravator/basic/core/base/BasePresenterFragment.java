/*
 * Inflates one root view per fragment instance and keeps it, so later onCreateView calls return
 * that same view. On the first onViewCreated only, guarded by isInitData, it builds the presenter
 * by reflection, calls its start(), and then runs initView() and initData() in that order.
 * EventBus registration happens only when a subclass returns true from isEventBus(), and it is
 * undone in onDestroyView. The presenter is destroyed and dropped in onDestroy.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.ReflectUtils;

import java.lang.reflect.Constructor;

/**
 * 用mvp 需要继承，presenter 在 onViewCreated 中由 startPresenter() 反射创建
 * <p>
 * 无MVP 不要继承
 * </p>
 */

public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseAbsFragment {

    /**
     * Set by startPresenter. It stays null when no constructor is found or newInstance throws, and
     * onDestroy then skips destroy().
     */
    protected P presenter;
    protected View rootView;
    protected boolean isInitData = false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layoutRes() is inflated only on the first call; afterwards the kept view is returned as
        // it is.
        if (rootView == null) {
            rootView = inflater.inflate(layoutRes(), container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only for subclasses whose isEventBus() returns true. The isRegistered(this) test keeps
        // register(this) from running twice for this instance.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers again when the view is rebuilt after onDestroyView unregistered it. The
        // isRegistered test skips the call when onCreate already registered this instance.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Nothing shown resets isInitData, so when the view is rebuilt the presenter, initView and
        // initData are not run a second time.
        if (!isInitData) {
            isInitData = true;
            startPresenter();
            initView();
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Keep
    private void startPresenter() {
        try {
            // The concrete subclass is passed in. The returned constructor is invoked with
            // (Context, this fragment), so the presenter class needs a constructor that accepts
            // those two arguments.
            Constructor constructor = ReflectUtils.reflectConstructor(getClass());
            if (constructor == null) {
                LogUtils2.error("BasePresenterFragment reflect constructor error");
                return;
            }
            presenter = (P) constructor.newInstance(getContext(), this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
    }

    public boolean isEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Layout id that onCreateView inflates, once per instance.
     */
    public abstract int layoutRes();

    public abstract void initData();
}
