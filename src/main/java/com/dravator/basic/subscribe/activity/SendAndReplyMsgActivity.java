/*
 * Provides a single text screen that sends a message in one of three ways. If a "reply_content"
 * extra is present, it edits an existing reply; if "isReplay" is true, it answers a message;
 * otherwise it creates a new private letter. initData binds the views and reads the intent extras,
 * then sets the title and the button text. The confirm click disables the button, builds the
 * matching params object and passes it to the presenter. Each success callback re-enables the
 * button, dismisses the loading dialog and finishes. The error callback re-enables the button and
 * keeps the screen open so the user can retry.
 */
package com.dravator.basic.subscribe.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.BaseInfoEvent;
import com.dravator.basic.dao.model.params.subscribe.AnswerMessageParams;
import com.dravator.basic.dao.model.params.subscribe.CreateMessageParams;
import com.dravator.basic.dao.model.params.subscribe.EditAnswerMessageParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.presenter.subscribe.PrivateLettersPresenter;
import com.dravator.basic.dao.wrapper.subscribe.PrivateLettersWrapper;
import com.dravator.basic.subscribe.R;

import loading.LoadingDialogUtils;

@Route(path = "/subscribe/SendAndReplyMsgActivity")
public class SendAndReplyMsgActivity extends BaseActivity<PrivateLettersPresenter> implements TextWatcher, PrivateLettersWrapper.View {

    /**
     * Taken from the "mediaId" extra and used only when a new letter is created; it stays null
     * when the intent has no extras.
     */
    private String mediaID;
    /**
     * Chooses between answering and creating, but only when content is empty; it defaults to false
     * when there are no extras.
     */
    private boolean isReplay;
    /**
     * Id of the message being acted on: sent through setId when editing a reply and through setPid
     * when answering.
     */
    private String id;
    private String requestUserId;
    /**
     * Existing reply text; when it is non-empty the screen is in edit mode, which takes priority
     * over isReplay.
     */
    private String content;
    private int type;

    private TextView tvCancel;
    private TextView rightTv;
    private TextView qaLength;
    private TextView titleTv;
    private EditText qaContent;
    private ImageButton leftBtn;

    /**
     * These are found by the same ids as leftBtn and rightTv, so they are the same views, kept
     * only for attaching click listeners.
     */
    private View mLeftBtn, mTvConfirm;


    /**
     * Must run before any other view access; initData calls it first because the listeners, the
     * TextWatcher and the title setup all use these fields.
     */
    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.tv_title);
        rightTv = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
        qaContent = view.findViewById(R.id.et_qa_content);
        qaLength = view.findViewById(R.id.tv_qa_length);

        mLeftBtn = view.findViewById(R.id.left_btn);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mLeftBtn.setOnClickListener(v -> {
            onViewClicked(v);
        });
        mTvConfirm.setOnClickListener(v -> {
            onViewClicked(v);
        });
    }

    private void onViewClicked(View view) {
        if (R.id.left_btn == view.getId()) {
            finish();
        } else if (R.id.tv_confirm == view.getId()) {
            // Empty input shows a toast and returns before the button is disabled, so the user can
            // type and try again.
            if (TextUtils.isEmpty(qaContent.getText())) {
                ToastUtils2.showResToast(R.string.string_write_content);
                return;
            }
            // Stays disabled until one of the presenter callbacks (success or handleError) enables
            // it again, which blocks repeated submits.
            rightTv.setEnabled(false);
            if (!TextUtils.isEmpty(content)) {
                //编辑回复
                LoadingDialogUtils.show(activity);
                EditAnswerMessageParams answerMessageParams = new EditAnswerMessageParams();
                answerMessageParams.setContent(qaContent.getText().toString());
                answerMessageParams.setId(id);
                // Edit mode sends the current user's media id from UserManager2, not the mediaId
                // extra, and shows the loading dialog before the request rather than after it.
                answerMessageParams.setMediaId(UserManager2.getInstance().getMediaId());
                answerMessageParams.setAskUserId(requestUserId);
                presenter.editAnswerMsg(answerMessageParams);
            } else {
                submitPrivateLetters();
            }
        }
    }


    private void setRightText(int color) {
        rightTv.setTextColor(ContextCompat.getColor(activity, color));
    }


    /**
     * When answering, it sends the current user's media id and uses id as the parent. When
     * creating, it sends the mediaId extra and the current user's id.
     */
    private void submitPrivateLetters() {
        if (isReplay) {
            AnswerMessageParams answerMessageParams = new AnswerMessageParams();
            answerMessageParams.setContent(qaContent.getText().toString());
            answerMessageParams.setMediaId(UserManager2.getInstance().getMediaId());
            answerMessageParams.setPid(id);
            answerMessageParams.setAskUserId(requestUserId);
            presenter.answerMessage(answerMessageParams);
        } else {
            CreateMessageParams messageParams = new CreateMessageParams();
            messageParams.content = qaContent.getText().toString();
            messageParams.mediaId = mediaID;
            messageParams.userId = UserManager2.getInstance().getUserId();
            presenter.createMessage(messageParams);
        }
        LoadingDialogUtils.show(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public int getContentView() {
        return com.dravator.basic.subscribe.R.layout.activity_input_qa;
    }

    @Override
    public void handleAnswerMessage(InputQuestionResponse data) {
        rightTv.setEnabled(true);
        ToastUtils2.showResToast(R.string.string_submit_success);
        LoadingDialogUtils.dismiss();
        finish();
    }

    @Override
    public void handleAnswerQuestion(InputQuestionResponse data) {

    }

    /**
     * Also posts BaseInfoEvent(4, null) on the default EventBus before finishing, so subscribers
     * elsewhere can react to the new letter; the answer and edit paths post nothing.
     */
    @Override
    public void handleCreateMessage(CommonResponse data) {
        rightTv.setEnabled(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new BaseInfoEvent(4, null));
        ToastUtils2.showResToast(R.string.string_submit_success);
        LoadingDialogUtils.dismiss();
        finish();
    }

    @Override
    public void handleEditAnswerMessage(CommonResponse data) {
        ToastUtils2.showToast(getString(R.string.string_reply_changed));
        rightTv.setEnabled(true);
        LoadingDialogUtils.dismiss();
        finish();
    }

    @Override
    public void handleEditAnswerQuestion(CommonResponse data) {

    }

    @Override
    public void handleError(boolean b, String s, int i, String errorMsg) {
        LoadingDialogUtils.dismiss();
        ToastUtils2.showToast(errorMsg);
        rightTv.setEnabled(true);
    }

    @Override
    public void handleRecord(InputQuestionResponse data) {

    }

    @Override
    public void initData() {

        bindView(rootView);

        qaContent.addTextChangedListener(this);
        // Without extras every field keeps its default, so the screen falls through to creating a
        // new letter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mediaID = getIntent().getExtras().getString("mediaId");
            isReplay = getIntent().getExtras().getBoolean("isReplay");
            id = getIntent().getStringExtra("id");
            requestUserId = getIntent().getStringExtra("requestUserId");
            content = getIntent().getStringExtra("reply_content");
            type = getIntent().getIntExtra("type", 0);
            // The TextWatcher is registered above, before this setText, so pre-filling the reply
            // also runs onTextChanged and updates the counter and button colour.
            if (!TextUtils.isEmpty(content)) {
                rightTv.setText(getString(R.string.sure));
                qaContent.setText(content);
            }
        }
        leftBtn.setVisibility(View.VISIBLE);
        if (isReplay) {
            titleTv.setText(getString(R.string.string_leave_msg_replay));
        } else {
            titleTv.setText(getString(R.string.string_private_letter));
        }
        titleTv.setTextColor(ContextCompat.getColor(activity, R.color.common_title));
        findViewById(R.id.v_bottom_1).setVisibility(View.GONE);
        findViewById(R.id.cl_record_container).setVisibility(View.INVISIBLE);

        // The button reads "sure" in edit mode and "submit" otherwise.
        if (TextUtils.isEmpty(content)) {
            rightTv.setText(getString(R.string.string_submit));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text colours the button blue when the theme index is 0 and red for any other
        // index; empty text turns it grey.
        if (s.length() > 0) {
            if (AppThemeInstance.getInstance().getThemeColorIndex() == 0) {
                setRightText(R.color.color_theme_blue);
            } else {
                setRightText(R.color.color_theme_red);
            }
        } else {
            setRightText(R.color.color_99);
        }
        // Shows the length against 1000, for example 12 characters gives "12/1000". Nothing in
        // this method stops input past that number.
        qaLength.setText(s.length() + "/1000");
    }


    @Override
    public void setPresenter(PrivateLettersWrapper.Presenter presenter) {
        // The cast throws ClassCastException if a presenter of another class is passed in.
        this.presenter = (PrivateLettersPresenter) presenter;
    }

}
