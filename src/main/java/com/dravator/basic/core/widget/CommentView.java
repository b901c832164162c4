/*
 * A comment-input popup built on BasePopupWindow that inflates view_comment. A cancel click
 * dismisses it, and a reply click first passes the typed text to replyListener and then dismisses
 * it. afterTextChanged enables the send button only for non-blank text, and dismiss hides the soft
 * keyboard before closing.
 */
package com.dravator.basic.core.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class CommentView extends BasePopupWindow implements View.OnClickListener,TextWatcher {
    public EditText editText;
    public TextView sendButton;
    public ReplyListener replyListener;
    public Context context;

    /**
     * Receives the clicked view and the raw text, which is not trimmed.
     */
    public interface ReplyListener{
        public void onReply(View v, String reply);
    }

    protected CommentView(Context context) {
        super(context, 0, 0, 0);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_comment);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }else if(view.getId() == R.id.tv_reply){
            if(replyListener!=null)
                replyListener.onReply(view,editText.getText().toString());

            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString().trim();
        // The text is trimmed first, so whitespace alone keeps the button disabled.
        if (!TextUtils.isEmpty(text)) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window closes. The cast requires context to be an
        // Activity.
        DensityUtils.hideSoftInput((Activity) context, editText);
        super.dismiss();
    }
}
