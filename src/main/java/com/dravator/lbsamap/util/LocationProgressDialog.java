/*
 * Shows a loading spinner in a plain Dialog using an inflated progress layout.
 */
package com.dravator.lbsamap.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.dravator.lbsamap.R;

/**
 * @功能描述 加载等待动画
 */
public class LocationProgressDialog extends Dialog {

    public ProgressBar progressBar;

    public LocationProgressDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // progressBar is assigned only here, so it stays null until the dialog has been created.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_progress, null);
        progressBar = view.findViewById(R.id.loading_progress);
        setContentView(view);
    }
}
