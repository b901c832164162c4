/*
 * Builds an activity's content view from the ViewBinding type given as its generic argument, found
 * by reflection and inflated through the binding's static inflate method. onCreate drives a fixed
 * sequence: bundle, window, binding, content view, widgets, data. Any exception in that sequence
 * prints the stack trace and finishes the activity. Subclasses customise behaviour by overriding
 * the empty hooks, and back presses go first to BackHandlerHelper, then to the fragment back
 * stack.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.base.fragment.BackHandlerHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends BaseActivity {

    protected VB viewBinding;

    /**
     * Walks up from the concrete class and returns the first generic type argument of a superclass
     * whose class name ends in "Binding". For Foo extends
     * BaseViewBindingActivity<ActivityFooBinding> it returns ActivityFooBinding on the first step.
     * Arguments that are type variables are not Class instances and are skipped, and null is
     * returned once the walk passes Object.
     */
    private Class<?> getBindingBaseClass(Class<?> clazz) {
        if (clazz == null)
            return null;
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type t : types) {
                if (t instanceof Class && ((Class) t).getName().endsWith("Binding")) {
                    return (Class<?>) t;
                }
            }
            return getBindingBaseClass(clazz.getSuperclass());
        } else {
            return getBindingBaseClass(clazz.getSuperclass());
        }
    }


    public void addFragment(int orgId, Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(orgId, fragment, tag);
            // Commits even after state has been saved, so the transaction can be lost if the
            // activity is later restored.
            ft.commitAllowingStateLoss();
            // Records the most recently added fragment in the inherited mFragment field.
            mFragment = fragment;
        }
    }

    @Override
    public int getContentView() {
        return 0;
    }

    public VB getViewBinding() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> clazz = getBindingBaseClass(getClass());
        if (clazz == null) return null;
        // inflate is static, so the receiver is null. A null result makes initContentView throw,
        // which onCreate turns into finish().
        return (VB) clazz.getDeclaredMethod("inflate", LayoutInflater.class)
                .invoke(null, getLayoutInflater());
    }

    public boolean initBundle(Bundle bundle) {
        // onCreate ignores this return value.
        return true;
    }

    public void initContentView() {
        rootView = viewBinding.getRoot();
        setContentView(rootView);
    }

    @Override
    public void initData() {

    }

    public void initWindow() {

    }

    public void initWidget(final Bundle savedInstanceState) {

    }

    public void initData(final Bundle savedInstanceState) {

    }

    @Override
    public boolean isBackPressed() {
        return true;
    }

    @Override
    public boolean isUseViewBinding() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // isBackPressed gates the default handling. If it returns false and no handler consumed
        // the press, the back key does nothing.
        if (!BackHandlerHelper.handleBackPress(this) && isBackPressed()) {
            // Pops the top fragment transaction if there is one; with an empty back stack the
            // activity finishes.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getExtras may be null when the intent carries no extras.
            initBundle(getIntent().getExtras());
            initWindow();
            // This must come before initContentView, which reads viewBinding.
            viewBinding = getViewBinding();
            initContentView();
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
