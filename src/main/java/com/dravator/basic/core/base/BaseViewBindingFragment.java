/*
 * Fragment base that inflates its view from the ViewBinding type named in a subclass's generic
 * argument, wraps it in an empty/loading layer and keeps the resulting view for the fragment's
 * whole life. onCreate reads the arguments and registers with the default EventBus, and onDestroy
 * unregisters. onCreateView builds the view once, calling onBindViewBefore, initContentView,
 * getEmptyLoadX, initWidget and initData in that order. Child fragments are added, replaced and
 * removed through the child fragment manager.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import net.dravator.miniprogram.container.FragmentBackHandler;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import emptyload.EmptyLoadBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseViewBindingFragment<VB extends ViewBinding> extends BaseFragmentKt implements FragmentBackHandler {
    public Context context;
    protected Activity activity;
    protected View rootView;
    protected VB viewBinding;
    protected EmptyLoadBuilder emptyLoad;

    /**
     * Gives every instance an empty Bundle, so initBundle receives a non-null Bundle even when the
     * caller supplied no arguments.
     */
    public BaseViewBindingFragment() {
        //设置默认Bundle
        setArguments(new Bundle());
    }

    /**
     * Same lookup as in the activity base: the first superclass generic argument whose class name
     * ends in "Binding", or null after Object.
     */
    private Type getBindingBaseClass(Class<?> clazz) {
        if (clazz == null)
            return null;
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type t : types) {
                if (t instanceof Class && ((Class) t).getName().endsWith("Binding")) {
                    return t;
                }
            }
            return getBindingBaseClass(clazz.getSuperclass());
        } else {
            return getBindingBaseClass(clazz.getSuperclass());
        }
    }

    public void addFragment(int orgId, Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(orgId, fragment, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public void delFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public <T extends View> T findViewById(int id) {
        // Searches only within the binding root, so this throws if viewBinding is null.
        return viewBinding.getRoot().findViewById(id);
    }

    public EmptyLoadBuilder getEmptyLoadX() {
        // Targets the whole rootView; BaseTitleFragment overrides this to target a sub-view
        // instead.
        return EmptyLoadBuilder.newBuilder().target(rootView).setOnReloadListener(new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onClickEmptyLayout();
            }
        }).build();
    }

    public VB getViewBinding() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Type type = getBindingBaseClass(getClass());
        if (type == null) return null;
        // Reflective call to the binding's static inflate(LayoutInflater); onCreateView catches
        // its checked exceptions.
        return (VB) ((Class<?>) type).getDeclaredMethod("inflate", LayoutInflater.class)
                .invoke(null, getLayoutInflater());
    }

    public void initBundle(Bundle bundle) {
    }

    public View initContentView() {
        return viewBinding.getRoot();
    }

    public void initWidget(final Bundle savedInstanceState) {
    }

    public void initData(final Bundle savedInstanceState) {
    }

    public boolean isEventBus() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press for the host to handle.
        return false;
    }

    public void onBindViewBefore() {

    }

    public void onClickEmptyLayout() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
        // The isRegistered check avoids a second register call, which EventBus rejects for a
        // subscriber that is already registered.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is destroyed and recreated, the cached rootView is reused and
        // the init hooks do not run again. It is first detached from its old parent, because a
        // view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            try {
                // On failure viewBinding stays null, and the following initContentView call
                // throws.
                viewBinding = getViewBinding();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            onBindViewBefore();
            rootView = initContentView();
            emptyLoad = getEmptyLoadX();
            // If the builder re-parented rootView as the first child of its load layout, the load
            // layout becomes the view returned to the framework; otherwise rootView is returned as
            // built.
            if (emptyLoad.getLoadLayout().getChildAt(0) == rootView) {
                rootView = emptyLoad.getLoadLayout();
            }
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so a subscription lasts from onCreate to
        // onDestroy, across any view recreations.
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to its host.
        context = null;
        activity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    public void onRestartInstance(Bundle bundle) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called only when restoring from saved state, after onCreateView has returned.
        if (savedInstanceState != null) {
            onRestartInstance(savedInstanceState);
        }
    }

    public void replaceFragment(int orgId, Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(orgId, fragment, tag);
            ft.commitAllowingStateLoss();
        }
    }
}
