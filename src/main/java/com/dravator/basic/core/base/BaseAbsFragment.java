/*
 * Base fragment that keeps its host activity and context from onAttach and injects routed fields
 * in onCreate. It marks itself prepared once its view exists and reports resume and view
 * destruction to FragmentPageTracker under its own hashCode. It also gives subclasses paging
 * defaults of page 1 and size 10, plus a keyboard toggle.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

import app.ui.common.BackPressHandler;

import tracker.FragmentPageTracker;

public abstract class BaseAbsFragment extends BaseFragmentKt implements BackPressHandler {

    public final String TAG = getClass().getName();

    protected Activity activity;
    public long enterTime;
    protected Context context;
    protected int pageNo = 1;
    protected int pageSize = 10;
    protected boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Time of attach in milliseconds.
        enterTime = System.currentTimeMillis();
        // Casts without a check, so attaching to a context that is not an Activity throws
        // ClassCastException.
        activity = (Activity) context;
        this.context = context;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set once the view exists; nothing here resets it in onDestroyView.
        isPrepared = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same hashCode key as onResumeLoaded, so the tracker can pair both events for
        // this instance.
        FragmentPageTracker.getInstance().onPageDestroyed(hashCode());
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        FragmentPageTracker.getInstance().onPageResumed(hashCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only activity is cleared here; context keeps the reference until the next attach.
        activity = null;
    }

    /**
     * Needs the fragment to be attached, since getActivity() is dereferenced directly. With no
     * focused view, show forces a toggle; hide acts only when a view has focus.
     */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (getActivity().getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getActivity().getCurrentFocus(), 0);
            }
        } else {
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
