/*
 * A dialog anchored to the bottom of the screen for writing a comment or a reply. The constructor
 * sets the content view, configures the window and wires up the views, in that order.
 * afterTextChanged keeps the reply button's enabled state in line with the text; under site option
 * 8 it also needs more than three trimmed characters and recolours the button. onStart forces the
 * keyboard visible and posts a focus request. A reply click passes the text to replyListener and
 * dismisses the dialog, and dismiss hides the keyboard first.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.ThemeCursorHelper;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

public class CommentView2 extends AppCompatDialog implements View.OnClickListener, TextWatcher {
    public EditText editText;
    public TextView cancelButton, replyButton;
    public CommentView.ReplyListener replyListener;
    /**
     * replyToName is used only for the initial hint. initialContent, when non-empty, pre-fills the
     * editor.
     */
    public String replyToName;
    public String initialContent;
    public Context context;

    public CommentView2(Context context, String replyToName) {
        this(context, replyToName, null);
    }

    public CommentView2(Context context, String replyToName, String initialContent) {
        super(context, R.style.SelectDateDialog);
        this.context = context;
        this.replyToName = replyToName;
        this.initialContent = initialContent;
        // Runs inside the constructor, so the fields assigned above must already be set before it
        // is called.
        setupDialog();
    }

    private void setupDialog() {
        // The content must be set before initViews looks up its views.
        this.getWindow().setContentView(R.layout.view_comment);
        configureWindow();
        initViews();
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.et_comment);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        replyButton = (TextView) findViewById(R.id.tv_reply);

        cancelButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        // The button starts disabled.
        replyButton.setEnabled(false);
        setReplyHint(replyToName);
        // The prefill happens before this class registers as a TextWatcher, so afterTextChanged
        // does not run for it. Any non-empty prefill enables the button, and the option 8 length
        // rule applies only once the text is edited.
        if (!TextUtils.isEmpty(initialContent)){
            editText.setText(initialContent);
            editText.setSelection(initialContent.length());//设置光标焦点位置
            replyButton.setEnabled(true);
        }
        // 监听文本变化
        editText.addTextChangedListener(this);

        // 让编辑框可以获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        applySendButtonStyle();
    }

    /**
     * 根据站点配置应用发送按钮样式和光标颜色
     */
    private void applySendButtonStyle() {
        // 发送按钮背景
        TextView tv_reply = (TextView) findViewById(R.id.tv_reply);
        if (tv_reply != null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.red_shape_comment_send_bg);
            // Under option 8 the background starts gray, which matches the initially disabled
            // button. Otherwise it takes the theme colour.
            if (SiteConfig.isSiteOption8()) {
                int color = context.getColor(R.color.gray);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {
                drawable.setColorFilter(AppThemeInstance.getInstance().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
            }
            tv_reply.setBackground(drawable);
        }

        // 编辑框光标颜色
        ThemeCursorHelper.applyCursorTheme(context, editText);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_reply) {
            if (replyListener != null) {
                replyListener.onReply(view, editText.getText().toString());
            }
            dismiss();
        }
    }

    // TextWatcher 接口方法
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // 不需要处理
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // 不需要处理
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String comment = editable.toString().trim();
        if (SiteConfig.isSiteOption8()) {
            // The length is measured after trimming. For example, "abcd" enables the button, while
            // "abc" or "  ab  " disables it.
            if ( comment.length() > 3) {
                replyButton.setEnabled(true);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.red_shape_comment_send_bg);
                drawable.setColorFilter(AppThemeInstance.getInstance().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
                replyButton.setBackground(drawable);
            } else {
                replyButton.setEnabled(false);
                // While disabled, the background is replaced with a plain gray colour drawable.
                replyButton.setBackground(ContextCompat.getDrawable(context,R.color.gray));
            }
        } else {
            // Without option 8, any non-blank text enables the button.
            if (!TextUtils.isEmpty(comment)) {
                replyButton.setEnabled(true);
            } else {
                replyButton.setEnabled(false);
            }
        }
    }

    @Override
    public void dismiss() {
        // 关闭时收起键盘
        KeyboardUtils.hideSoftInput(editText);
        super.dismiss();
    }

    // 配置Dialog为底部显示
    public final void configureWindow() {
        // Sets the window to full width and content height at the bottom, dims the content behind
        // it by 0.4, and lets a back press or an outside touch cancel it.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.4f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 在窗口显示后设置焦点和键盘
        Window window = getWindow();
        if (window != null) {
            // Asks for the keyboard to be shown whenever the window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // The focus request is posted to the editor's message queue, so it runs after onStart
        // returns.
        editText.post(new Runnable() {
            @Override
            public void run() {
                focusEditText();
            }
        });
    }

    // 设置编辑框焦点并弹出键盘
    public final void focusEditText() {
        editText.requestFocus();
        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * Returns this so calls can be chained before show.
     */
    public CommentView2 setReplyListener(CommentView.ReplyListener replyListener) {
        this.replyListener = replyListener;
        return this;
    }

    /**
     * 设置回复对象的名称，用于更新回复输入框的提示信息
     *
     * @param replyName 回复对象的名称，用于设置在回复输入框中的提示文字
     */
    public void setReplyHint(String replyName) {
        // With a name the hint reads "回复" followed by the name and a colon. Otherwise the hint
        // text comes from AppFeatureSwitch.
        if (!TextUtils.isEmpty(replyName))
            editText.setHint(String.format("回复%s:", replyName));
        else {
            String hint = AppFeatureSwitch.getCommentHint(this.getContext());
            editText.setHint(hint);
        }
    }

    // 显示Dialog
    @Override
    public void show() {
        super.show();
    }
}
