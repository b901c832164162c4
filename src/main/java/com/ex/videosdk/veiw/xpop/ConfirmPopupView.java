package com.ex.videosdk.veiw.xpop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.videosdk.R;
import com.ex.videosdk.veiw.xpop.core.BasePopupView;
import com.ex.videosdk.veiw.xpop.interfaces.OnCancelListener;
import com.ex.videosdk.veiw.xpop.interfaces.OnConfirmListener;

/**
 * A centred popup with a title, a message, and cancel and confirm buttons; each button dismisses
 * the popup and then tells its listener.
 */
public class ConfirmPopupView extends CenterPopupViewEx {
    public final TextView titleView;
    public final TextView contentTextView;
    public final Button cancelButton;
    public final Button confirmButton;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel) {
        super(context, new LinearLayout(context));
        LinearLayout box = (LinearLayout) contentView;
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        box.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        box.addView(titleView);
        contentTextView = new TextView(context);
        contentTextView.setText(content);
        contentTextView.setTextColor(Color.DKGRAY);
        box.addView(contentTextView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? context.getString(R.string.evs_xpopup_cancel) : cancelText);
        cancelButton.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        confirmButton = new Button(context);
        confirmButton.setText(TextUtils.isEmpty(confirmText) ? context.getString(R.string.evs_xpopup_ok) : confirmText);
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        box.addView(buttons);
    }
}
