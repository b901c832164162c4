/*
 * Shows a dialog pinned to the top of the screen at full width, with a bold, centered title above
 * smaller content text, all built in code without a layout resource. The constructor configures
 * the window, and onCreate builds and installs the view tree. Neither the back key nor outside
 * touches close it, and it has no buttons, so the code that shows it must dismiss it.
 */
package net.dravator.miniprogram.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.dravator.miniprogram.utils.MPUtilsKt;

public class PermissionApplyDialog extends Dialog {
    private final Context context;
    private final String title;
    private final String content;

    /**
     * @param title 对话框标题
     * @param content 对话框内容
     */
    public PermissionApplyDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
        this.context = context;

        // 设置弹窗参数
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // 设置弹窗为顶部布局
        Window window = getWindow();
        if (window != null) {
            // 设置窗口背景透明
            window.setBackgroundDrawable(new ColorDrawable(0));
            // requestFeature must run before any content is set, which is why it sits in the
            // constructor ahead of the setContentView in onCreate; calling it later throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // 设置窗口位置为顶部
            window.setGravity(Gravity.TOP);
            // 设置窗口宽度为屏幕宽度
            WindowManager.LayoutParams params = window.getAttributes();
            // MATCH_PARENT width together with TOP gravity makes the dialog span the screen across
            // its top edge.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建主容器
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // 20dp of padding on every side, converted to pixels through dpToPx for the device
        // density.
        mainLayout.setPadding(MPUtilsKt.dpToPx(context, 20), MPUtilsKt.dpToPx(context, 20),
                MPUtilsKt.dpToPx(context, 20), MPUtilsKt.dpToPx(context, 20));
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 设置布局参数：宽度填满，高度自适应
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mainLayout.setLayoutParams(layoutParams);

        // 创建标题TextView
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);
        mainLayout.addView(titleView);

        // 创建内容TextView
        ViewGroup.MarginLayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Leaves a 10dp gap between the title and the content text.
        contentParams.setMargins(0, MPUtilsKt.dpToPx(context, 10), 0, 0);

        TextView contentView = new TextView(getContext());
        contentView.setLayoutParams(contentParams);
        contentView.setText(content);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Adds 4dp to each line's height with a multiplier of 1.0, so the extra spacing is purely
        // additive.
        contentView.setLineSpacing(MPUtilsKt.dpToPx(context, 4), 1.0f);
        mainLayout.addView(contentView);

        // 设置主布局为对话框内容
        setContentView(mainLayout);
    }
}
