/*
 * Centered dialog asking the user to turn on location, with a title, a message, two
 * caller-labelled buttons and a check row that records a "disable location" timestamp in
 * preferences. The caller fills the public fields through the setters, and initWidget reads them
 * once when the views are built, so values set afterwards are not shown. Each button closes the
 * dialog before running its optional listener.
 */
package com.dravator.basic.common.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.R;
import com.dravator.basic.common.base.BaseDialog;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.PrefsUtils;

public class OpenLocationDialog extends BaseDialog {

    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_open_location;
    }

    /**
     * This and the other setters only store values, which reach the views when initWidget runs.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String buttonText, View.OnClickListener listener) {
        this.positiveText = buttonText;
        this.positiveListener = listener;
    }

    public void setNegativeButton(String buttonText, View.OnClickListener listener) {
        this.negativeText = buttonText;
        this.negativeListener = listener;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(message);

        TextView tvPositive = findViewById(R.id.tv_positive);
        tvPositive.setText(positiveText);
        tvPositive.setOnClickListener(v -> {
            // A null listener still closes the dialog, and a set listener runs after dismiss has
            // been called.
            dismiss();
            if (positiveListener != null){
                positiveListener.onClick(v);
            }
        });

        TextView tvNegative = findViewById(R.id.tv_negative);
        tvNegative.setText(negativeText);
        tvNegative.setOnClickListener(v -> {
            dismiss();
            if (negativeListener != null){
                negativeListener.onClick(v);
            }
        });

        ImageView iv_check = findViewById(R.id.iv_check);
        LinearLayout ll_check = findViewById(R.id.ll_check);
        // The whole row is the tap target, while the image only shows the selected state.
        ll_check.setOnClickListener(v -> {
            toggleDisableLocation(iv_check, v);
        });
    }

    /**
     * The image's selected state doubles as the stored flag: unchecking writes 0 under
     * KEY_DISABLE_LOCATION_DATE, and checking writes the current time in milliseconds.
     */
    public final void toggleDisableLocation(ImageView iv_check, View v) {
        if (iv_check.isSelected()) {
            iv_check.setSelected(false);
            PrefsUtils.putLong(context, "KEY_DISABLE_LOCATION_DATE", 0L);
        } else {
            iv_check.setSelected(true);
            PrefsUtils.putLong(context, "KEY_DISABLE_LOCATION_DATE", System.currentTimeMillis());
        }
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    public void onStartWindowConfig(@NonNull Window window) {
        // The width is the screen width minus 40dp. For example, a 1080px screen at density 3
        // gives 1080 - 120 = 960px. It is set before the base call so the value is already in
        // place when that runs.
        dialogWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(40.0F);
        super.onStartWindowConfig(window);
    }
}
