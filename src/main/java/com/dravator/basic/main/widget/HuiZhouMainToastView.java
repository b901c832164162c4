package com.dravator.basic.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravator.basic.main.R;

/**
 * The greeting shown once over the HuiZhou home page when it opens.
 */
public class HuiZhouMainToastView extends FrameLayout {

    public HuiZhouMainToastView(Context context) {
        super(context);
        inflate(context, R.layout.main_huizhou_toast, this);
        TextView textView = findViewById(R.id.tv_toast);
        textView.setText(context.getString(R.string.main_huizhou_welcome, context.getString(R.string.app_name)));
    }

    @SuppressWarnings("deprecation")
    public void show() {
        Toast toast = new Toast(getContext().getApplicationContext());
        toast.setView(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
