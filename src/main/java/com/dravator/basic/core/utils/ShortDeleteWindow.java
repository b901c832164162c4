/*
 * Shows a bottom-anchored popup with delete and cancel buttons over a dimmed activity. The delete
 * tap goes to a DeleteListener, and cancel closes the popup. Window alpha is lowered to 0.5 in the
 * constructor and set back to 1.0 on dismissal through both the dismiss override and the dismiss
 * listener.
 */
package com.dravator.basic.core.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

public class ShortDeleteWindow extends PopupWindow implements View.OnClickListener {
    public Activity activity;
    public TextView deleteButton;
    public TextView cancelButton;
    public DeleteListener deleteListener;

    public ShortDeleteWindow(Activity activity) {
        this.activity = activity;
        setFocusable(true);
        View mMenuView = activity.getLayoutInflater().inflate(R.layout.dialog_short_delete, null);
        deleteButton = (TextView) mMenuView.findViewById(R.id.status_delete);
        cancelButton = (TextView) mMenuView.findViewById(R.id.status_cancel);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setContentView(mMenuView);
        // The width is the screen width less dip2px(activity, 30). For example, a 1080 px screen
        // with a result of 90 px gives 990.
        this.setWidth(DensityUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 30));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Dimming happens at construction, not when the popup is shown. The activity stays dim
        // from the moment the window is created until it is dismissed.
        setWindowAlpha(activity, 0.5f);// 设置背景阴影，变暗
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1.0f);

            }
        });
    }

    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void showAtBottom() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                ScreenUtils.dip2px(activity, 15));
    }

    @Override
    public void dismiss() {
        // Alpha is restored before the framework dismissal, and the dismiss listener restores it
        // again afterwards.
        setWindowAlpha(activity, 1.0f);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Delete does not close the window; the listener decides what happens, and with no
        // listener set the tap does nothing.
        if (v.getId() == R.id.status_delete) {
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
        } else if (v.getId() == R.id.status_cancel) {
            dismiss();
            setWindowAlpha(activity, 1.0f);
        }
    }

    public interface DeleteListener {
        void onDelete();
    }
}
