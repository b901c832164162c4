/*
 * Bottom dialog that shows a comment's text and asks the user to confirm deleting it; the cancel
 * view only closes it, while the delete view reports through OnDeleteListener and then closes it.
 */
package com.dravator.basic.common.widget.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.dravator.basic.common.R;
import com.dravator.basic.common.base.BaseBottomDialog;

public class DeleteCommentDialog extends BaseBottomDialog {

    public String content;
    public OnDeleteListener listener;

    public DeleteCommentDialog(String content, OnDeleteListener listener) {
        this.content = content;
        this.listener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_delete_comment;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Both values come from the constructor, so they are fixed before the views are bound
        // here; the content is shown after a fixed label.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        ((TextView) findViewById(R.id.tv_content)).setText("评论内容：" + content);
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // A null listener is allowed, in which case delete just closes the dialog.
            if (listener != null){
                listener.onDelete();
            }
            dismiss();
            dismiss();
        });
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.transparent;
    }

    @Override
    public float getBackgroundAmount() {
        return 0.7f;
    }

    /**
     * The callback has no arguments, so the caller must already know which comment to delete;
     * nothing identifying it is passed back.
     */
    public interface OnDeleteListener{
        void onDelete();
    }
}
