/*
 * Minimal dialog fragment base: each onCreateView inflates getLayoutId() into a new rootView and
 * then calls initView, where subclasses find their widgets.
 */
package com.dravator.basic.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 对话框基类
 */

public abstract class BaseDialogFragment extends DialogFragment {

    public View rootView;

    /**
     * Subclasses must return a real layout; 0 is not a layout resource, so inflating it fails.
     */
    public int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    public abstract void initView();
}
