/*
 * Full-width dialog at the bottom of the screen for typing free-text feedback, opened from
 * FeedbackDialog. It shows the keyboard on open, keeps an n/300 counter and on confirm posts the
 * typed text as type 3 feedback. Every dismiss hides the keyboard and shows the parent
 * FeedbackDialog again, so the context must be a FragmentActivity.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.params.user.FeedBackParams;

import app.api.UserApiService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackSuggestDialog extends AppCompatDialog {

    public Context context;
    public EditText inputEdit;
    public TextView lengthText;
    public TextView confirmButton;
    public FeedbackDialog parentDialog;

    public FeedbackSuggestDialog(Context context, FeedbackDialog parentDialog) {
        // The style comes from the imported core module R; ids and strings below use
        // com.dravator.basic.main.R by full name.
        super(context, R.style.SelectDateDialog);
        this.context = context;
        this.parentDialog = parentDialog;
        // All setup runs in the constructor, so the fields are ready before show.
        setupView();
    }

    private void setupView() {
        // Content must be set before bindViews, or findViewById would find no views.
        getWindow().setContentView(R.layout.dialog_feedback_suggest);
        configureWindow();
        bindViews();
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, height wrapping the content, pinned to the bottom, with the rest of the
        // screen dimmed at 0.4.
        params.dimAmount = 0.4f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void bindViews() {
        inputEdit = findViewById(com.dravator.basic.main.R.id.et_feedback);
        lengthText = findViewById(com.dravator.basic.main.R.id.tv_feedback_length);
        confirmButton = findViewById(com.dravator.basic.main.R.id.tv_confirm);
        // Together with the 50 ms focusInput posted by show, the keyboard is requested twice after
        // opening.
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(inputEdit);
            }
        }, 100);
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: three characters show 3/300; the listener only updates the label and
                // does not limit length.
                lengthText.setText(String.format("%d/%d", s.length(), 300));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length input is rejected; text of only whitespace passes and is sent.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    ToastUtils2.showRes(com.dravator.basic.main.R.string.feedback);
                    return;
                }
                // Repeat clicks are tracked per view id and checked after validation, so the
                // empty-input toast still shows every time.
                if (ClickUtils.isRepeatClick(com.dravator.basic.main.R.id.tv_confirm)) {
                    return;
                }
                KeyboardUtils.hideSoftInput(v);
                submit();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        inputEdit.postDelayed(() -> {
            focusInput();
        }, 50);
    }

    public final void focusInput() {
        inputEdit.requestFocus();
        KeyboardUtils.showSoftInput(inputEdit);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the window is still attached, before super.dismiss removes it.
        KeyboardUtils.hideSoftInput(inputEdit);
        super.dismiss();
        // Runs on every dismiss, including back press and outside taps, since Dialog.cancel also
        // calls dismiss. A context that is not a FragmentActivity fails here with
        // ClassCastException.
        parentDialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }

    public final void submit() {
        FeedBackParams feedBackParams = new FeedBackParams();
        feedBackParams.setType(3);
        feedBackParams.setContent(inputEdit.getText().toString());
        postFeedback(feedBackParams);
    }

    private void postFeedback(FeedBackParams feedBackParams) {
        RetrofitManager.getInstance().create(UserApiService.class)
                .doFeedback(feedBackParams.getMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        ToastUtils2.showText("收到反馈,将为您优化搜索结果");
                        // dismiss shows the parent again, then parentDialog.dismiss is called on
                        // it; failure takes the same path after its own toast.
                        dismiss();
                        parentDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils2.showText("反馈失败");
                        dismiss();
                        parentDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
