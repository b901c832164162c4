/*
 * Bottom dialog for typing a recommendation suggestion. initWidget routes cancel and send to
 * onClick and raises the keyboard shortly after opening. Send rejects blank input with a toast;
 * otherwise it dismisses and passes the trimmed text to the OnDislikeListener with true as the
 * second argument. onDismiss hides the keyboard.
 */
package com.dravator.basic.news.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.common.base.BaseBottomDialog;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.news.R;

/**
 * 意见筐-推荐建议
 */
public class RecommendSuggestDialog extends BaseBottomDialog implements View.OnClickListener {

    public EditText input;

    /**
     * Reuses the dislike callback type of RecommentDeletePopupWindow, so suggestions reach the
     * same kind of handler as dislikes.
     */
    public void setListener(RecommentDeletePopupWindow.OnDislikeListener listener) {
        this.listener = listener;
    }

    public RecommentDeletePopupWindow.OnDislikeListener listener;

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_recommend_suggest;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_send).setOnClickListener(this);
        input = rootView.findViewById(R.id.et_comment);
        // The 100 ms delay lets the input attach before the keyboard is requested.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(input);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        }else if (id == R.id.tv_send) {
            // Trimming first means spaces-only input counts as empty and gets the toast instead of
            // being sent.
            String commentStr = input.getText().toString().trim();
            if (TextUtils.isEmpty(commentStr)) {
                ToastUtils2.show("请输入您的建议");
                return;
            }
            // Dismissal is requested before the callback, so the listener runs with the dialog
            // already closing.
            dismiss();
            if (this.listener != null) {
                this.listener.onDislike(commentStr, true);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers a dismissal that happens before initWidget has assigned the input.
        if (null == input) {
            return;
        }
        KeyboardUtils.hideSoftInput(input);
    }
}
