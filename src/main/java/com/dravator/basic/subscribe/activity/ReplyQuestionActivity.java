/*
 * Lets the user answer a question with either typed text or a voice recording, then submits it
 * through the presenter. Text and voice exclude each other: typing disables the record button, and
 * a kept recording hides the text box. Recording runs as press-and-hold on the record button: a
 * long press starts the recorder and the countdown timer, and lifting the finger, the timer
 * finishing or reaching the maximum duration stops it. On submit, a recording is uploaded first
 * and its returned id is sent with the answer; an existing reply passed in the extras is edited as
 * text only. Presenter callbacks dismiss the loading dialog, re-enable the submit button and close
 * the screen on success.
 */
package com.dravator.basic.subscribe.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.RecordCountDownTimer;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.PermissionUtils2;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.AnswerQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.EditAnswerQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.InputQuestionUploadFileParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.presenter.subscribe.PrivateLettersPresenter;
import com.dravator.basic.dao.wrapper.subscribe.PrivateLettersWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.RecordDialogFragment;
import com.dravator.basic.subscribe.utils.record.ExtAudioRecorder;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import loading.LoadingDialogUtils;

import permission.RecordPermissionChecker;

import app.player.VideoManager;

/**
 * Registered as a route so it can be opened by path; the extras "id", "replayType",
 * "reply_content", "media_position" and "user_id" are read in initData.
 */
@Route(path = "/subscribe/ReplyQuestionActivity")
public class ReplyQuestionActivity extends BaseActivity<PrivateLettersPresenter>
        implements TextWatcher, PrivateLettersWrapper.View, RecordCountDownTimer.CountDownCallback {
    private ImageButton leftBtn;
    private TextView titleTv;
    private TextView rightTv;
    private TextView tvCancel;
    private ImageView ivRecord;
    private ImageView ivRecordClose;
    private EditText qaContent;
    private TextView qaLength;
    private XYRecordPlayer recordView;
    private RecordDialogFragment dialogFragment;
    private RecordCountDownTimer countDownTimer;
    private LottieAnimationView lottie_view;
    private ConstraintLayout cl_record_container;
    /**
     * Answer type read from the "replayType" extra and sent unchanged as the type of a new answer.
     */
    private int replayType;
    /**
     * Recording length as last reported by the timer's onTick; reset to 0 when a recording starts
     * or is removed, and sent as the answer's duration.
     */
    private int voiceDuration;
    private RxPermissions rxPermissions;
    private static int MAX_TIME = 120;//录音最大时间
    private static int MIN_TIME = 3;//录音最小时间
    private static int RECORD_NO = 0; // 不在录音
    private static int RECORD_ING = 1; // 正在录音
    private static int RECODE_ED = 2; // 完成录音
    /**
     * Static, so the recording state is shared by every instance of this activity in the process;
     * onDestroy resets it to RECORD_NO.
     */
    private static int RECODE_STATE = 0;// 录音的状态
    private ExtAudioRecorder mRecorder;//录音
    private File recordFile;
    /**
     * Output path of the current recording; the playback view plays it and finishRecord wraps it
     * in recordFile.
     */
    private String tempPath;
    private String id;
    /**
     * Non-empty only when an existing reply is passed in, which switches the screen into edit mode
     * for the rest of its life.
     */
    private String content = "";
    private String requestId;
    private int position = -1;
    private View mLeftBtn, mTvConfirm, mTvCancel, mIvRecordClose;
    private TextView mTvRecordPrompt, mTvRecordPromptTop;

    @Override
    public int getContentView() {
        return R.layout.activity_input_qa;
    }

    /**
     * Binds views, sets up the dismiss dialog and title bar, reads the extras and then wires the
     * recording controls; bindView must run first because everything after it uses the bound
     * fields.
     */
    @Override
    public void initData() {
        bindView(rootView);
        rxPermissions = new RxPermissions(this);
        dialogFragment = RecordDialogFragment.newInstance();
        // A true result from the record dialog discards the current recording and restores the
        // text input.
        dialogFragment.setDismissListener(result -> {
            if (result) {
                removeRecordFile();
            }
        });
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            ivRecord.setImageResource(R.drawable.selector_question_record);
        } else {
            ivRecord.setImageResource(R.drawable.selector_question_record_red);
        }
        tvCancel.setVisibility(View.GONE);
        leftBtn.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.string_question_replay));
        titleTv.setTextColor(ContextCompat.getColor(activity, R.color.common_title));
        rightTv.setText(getString(R.string.string_submit));
        qaContent.setHint(getString(R.string.input_your_answer));
        setRightText(R.color.color_99);
        qaContent.addTextChangedListener(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            id = bundle.getString("id");
            replayType = bundle.getInt("replayType");
            content = bundle.getString("reply_content");
            position = bundle.getInt("media_position", -1);
            requestId = bundle.getString("user_id");
            // Editing an existing reply pre-fills the text, relabels the submit button and hides
            // the whole recording area, so an edit can only change text.
            if (!TextUtils.isEmpty(content)) {
                qaContent.setText(content);
                rightTv.setText(getString(R.string.sure));
                cl_record_container.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.v_bottom).setVisibility(View.GONE);
        findViewById(R.id.v_bottom_1).setVisibility(View.GONE);
        controlVoice();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void controlVoice() {
        countDownTimer = new RecordCountDownTimer();

        countDownTimer.setCallback(this);
        ivRecord.setClickable(true);
        // Returns false so the event is not consumed and the view still detects the long press and
        // click set below. Down or move hides the text box; up or cancel ends recording, whether
        // or not one was started.
        ivRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    isCancelled(v, event);
                    qaContent.setVisibility(View.GONE);
                    qaLength.setVisibility(View.INVISIBLE);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    finishRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    finishRecord();
                    break;
                default:
                    break;
            }
            return false;
        });

        // The long press is what actually starts recording: any previous file reference is cleared
        // first, so a new attempt never submits an old file.
        ivRecord.setOnLongClickListener(v -> {
            recordFile = null;
            startListen();
            return false;
        });
        // A plain tap only asks for missing permissions; it never starts recording.
        ivRecord.setOnClickListener(v -> {
            if (!comparePermission()) {
                requestPermissions();
            }
        });

        // Stops every other player before playing the recorded file, so only one source plays at a
        // time.
        recordView.setOnClickListener(v -> {
            VideoManager.releaseAllPlayers();
            VideoManager.releaseRecordPlayer();
            recordView.setUp(tempPath, false, "");
            recordView.startPlayLogic();
        });
    }

    /**
     * On API 33 and above checks media-audio read and microphone access; below that, storage read
     * and write plus microphone. All of them must be granted for the result to be true.
     */
    private boolean comparePermission() {
        boolean b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            b = ContextCompat.checkSelfPermission(ReplyQuestionActivity.this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ReplyQuestionActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            b = ContextCompat.checkSelfPermission(ReplyQuestionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ReplyQuestionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ReplyQuestionActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        }
        return b;
    }

    private void setRightText(int color) {
        rightTv.setTextColor(ContextCompat.getColor(activity, color));
    }

    /**
     * Compares the pointer's raw screen position with the view's on-screen bounds.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int left = locations[0];
        int top = locations[1];
        int right = left + view.getWidth();
        // True when the finger leaves the view sideways or moves more than 40 pixels above its
        // top; for example, with the top at 1000, a raw Y of 950 is below 960 and counts as
        // outside.
        return event.getRawX() < left || event.getRawX() > right || event.getRawY() < top - 40;
    }

    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.tv_title);
        rightTv = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
        qaContent = view.findViewById(R.id.et_qa_content);
        qaLength = view.findViewById(R.id.tv_qa_length);
        ivRecord = view.findViewById(R.id.iv_record);
        ivRecordClose = view.findViewById(R.id.iv_record_close);
        recordView = view.findViewById(R.id.record_view);
        mTvRecordPrompt = view.findViewById(R.id.tv_record_prompt);
        mTvRecordPromptTop = view.findViewById(R.id.tv_record_prompt_top);
        lottie_view = view.findViewById(R.id.lottie_view);
        cl_record_container = view.findViewById(R.id.cl_record_container);

        // These fields point at the same views as leftBtn, rightTv, tvCancel and ivRecordClose;
        // all four clicks go to onViewClicked.
        mLeftBtn = view.findViewById(R.id.left_btn);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mIvRecordClose = view.findViewById(R.id.iv_record_close);
        mLeftBtn.setOnClickListener(this::onViewClicked);
        mTvConfirm.setOnClickListener(this::onViewClicked);
        mTvCancel.setOnClickListener(this::onViewClicked);
        mIvRecordClose.setOnClickListener(this::onViewClicked);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any typed text disables recording and shows the submit label in its active colour; clearing
     * the text restores both.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            ivRecord.setEnabled(false);
            setRightText(R.color.color_tit_22_dd);
        } else {
            ivRecord.setEnabled(true);
            setRightText(R.color.color_99);
        }
        // Counter of typed characters against 1000, e.g. 25 characters gives "25/1000".
        qaLength.setText(s.length() + "/1000");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Dispatches the title bar and record-area clicks by view id.
     */
    private void onViewClicked(View view) {
        if (R.id.left_btn == view.getId()) {
            finish();
        } else if (R.id.tv_confirm == view.getId()) {
            // Submitting needs either some text or a kept recording; recordFile is set only when
            // finishRecord keeps a recording.
            if (TextUtils.isEmpty(qaContent.getText()) && recordFile == null) {
                ToastUtils2.showShort(R.string.string_write_content);
                return;
            }
            // Disabled to block repeat submits; handleError and the success handlers enable it
            // again.
            rightTv.setEnabled(false);
            // Edit mode sends only the text, with the reply id and asker id, through
            // editAnswerQuestion.
            if (!TextUtils.isEmpty(content)) {
                EditAnswerQuestionParams editAnswerQuestionParams = new EditAnswerQuestionParams();
                editAnswerQuestionParams.setContent(qaContent.getText().toString());
                editAnswerQuestionParams.setId(id);
                editAnswerQuestionParams.setMediaId(UserManager2.getInstance().getStoredToken());
                editAnswerQuestionParams.setAskUserId(requestId);
                presenter.editAnswerQuestion(editAnswerQuestionParams);
            } else {
                controlSubmit();
            }
        } else if (R.id.tv_cancel == view.getId()) {
            tvCancel.setEnabled(false);
            showDeleteWindow();
        } else if (R.id.iv_record_close == view.getId()) {
            // Debounces the close icon so fast repeated taps do not show the dialog twice.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            dialogFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * With a recording, the upload runs first and handleRecord continues with
     * submitQuestionAnswer; without one, the answer is sent at once with an empty media id.
     */
    private void controlSubmit() {
        LoadingDialogUtils.showLoading(this);
        if (recordFile != null) {
            InputQuestionUploadFileParams inputQuestionUploadFileParams = new InputQuestionUploadFileParams();
            inputQuestionUploadFileParams.file = recordFile;
            presenter.upLoadRecord(inputQuestionUploadFileParams);
        } else {
            submitQuestionAnswer("");
        }
    }

    /**
     * Builds a new answer from the typed text, the stored token, the question id from the extras,
     * the recorded duration and the uploaded recording's id, which is empty for text-only answers.
     */
    private void submitQuestionAnswer(String questionMediaId) {
        AnswerQuestionParams answerQuestionParams = new AnswerQuestionParams();
        answerQuestionParams.setType(replayType);
        answerQuestionParams.setContent(qaContent.getText().toString());
        answerQuestionParams.setMediaId(UserManager2.getInstance().getStoredToken());
        answerQuestionParams.setPid(id);
        answerQuestionParams.setDuration(voiceDuration);
        answerQuestionParams.setQuestionMediaId(questionMediaId);
        answerQuestionParams.setAskUserId(requestId);
        presenter.answerQuestion(answerQuestionParams);
    }

    private void showDeleteWindow() {

    }

    /**
     * The cast fails with a ClassCastException if any other presenter type is passed.
     */
    @Override
    public void setPresenter(PrivateLettersWrapper.Presenter presenter) {
        this.presenter = (PrivateLettersPresenter) presenter;
    }

    /**
     * Any failed request closes the loading dialog, shows the server message and lets the user
     * submit again.
     */
    @Override
    public void handleError(boolean onRefresh, String from, int code, String errorMsg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils2.showMessage(errorMsg);
        rightTv.setEnabled(true);
    }

    @Override
    public void handleCreateMessage(CommonResponse t) {
        rightTv.setEnabled(true);
    }

    @Override
    public void handleEditAnswerQuestion(CommonResponse t) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils2.showMessage(getString(R.string.replay_has_modify));
        rightTv.setEnabled(true);
        finish();
    }

    @Override
    public void handleEditAnswerMessage(CommonResponse t) {

    }

    @Override
    public void handleAnswerMessage(InputQuestionResponse t) {
        rightTv.setEnabled(true);
    }

    /**
     * Stops and releases the playback view before closing the screen.
     */
    @Override
    public void handleAnswerQuestion(InputQuestionResponse t) {
        if (recordView != null) {
            recordView.onVideoPause();
            recordView.release();
        }
        // The success toast and statistics event apply only to new answers, not to edits;
        // statistics also need a logged-in user.
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showSuccess(R.string.string_submit_success);
            if (UserManager2.getInstance().hasUserId()) {
                AppStatisticUtils.getInstance().mediaAnswerQuestion();
            }

        }
        rightTv.setEnabled(true);
        LoadingDialogUtils.dismissLoading();
        finish();
    }

    /**
     * Second step of a voice answer: the upload response's id links the recording to the answer.
     */
    @Override
    public void handleRecord(InputQuestionResponse recordResponse) {
        submitQuestionAnswer(recordResponse.getId());
    }

    /**
     * Releases every player when the screen leaves the foreground, so playback does not continue
     * in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoManager.releaseAllPlayers();
        VideoManager.releaseRecordPlayer();
    }

    /**
     * Timer completion is handled like lifting the finger.
     */
    @Override
    public void onFinish() {
        finishRecord();
    }

    /**
     * Records only when every permission from comparePermission is granted; otherwise asks for
     * them, and the user must long-press again afterwards.
     */
    private void startListen() {
        if (comparePermission()) {
            startRecord();
        } else {
            requestPermissions();
        }
    }

    /**
     * Requests the same permission set that comparePermission checks for this API level, showing
     * an explanation dialog.
     */
    private void requestPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        PermissionUtils2.requestPermissionsWithDialog(this, getString(R.string.string_voice_qa), new PermissionUtils2.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(boolean result) {

            }

            @Override
            public void onCancelled() {

            }
        }, permissions);
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // The duration is reset and the animation started before the state check, so the
        // finishRecord branch below also stops and hides the animation.
        voiceDuration = 0;
        lottie_view.playAnimation();
        lottie_view.setVisibility(View.VISIBLE);
        // A press while already recording or just finished ends the recording instead of starting
        // another.
        if (RECODE_STATE == RECORD_ING || RECODE_STATE == RECODE_ED) {
            finishRecord();
        } else {
            // A second permission check; if it fails, the state stays RECORD_NO and no recorder or
            // timer is started.
            if (RecordPermissionChecker.checkPermission(this)) {
                RECODE_STATE = RECORD_ING;
                mTvRecordPromptTop.setText(getString(R.string.recording));
                mTvRecordPromptTop.setVisibility(View.VISIBLE);
                mTvRecordPrompt.setVisibility(View.GONE);
                if (mRecorder != null) {
                    mRecorder = null;
                }
                mRecorder = ExtAudioRecorder.getInstance(true);
                // The file name is built from the current time down to the second, with the ".mp3"
                // extension.
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = dateFormat.format(new Date(System.currentTimeMillis()));
                tempPath = mRecorder.getFilePath(date, ".mp3");
                mRecorder.setOutputFile(tempPath);
                mRecorder.prepare();
                mRecorder.start();

                countDownTimer.start();
            }
        }
    }

    /**
     * 结束录音
     */
    private void finishRecord() {
        // Stops and releases the recorder, then either keeps the recording or returns to text
        // input. Every path ends in RECORD_NO with the timer cancelled.
        try {
            lottie_view.setProgress(0);
            lottie_view.cancelAnimation();

            lottie_view.setVisibility(View.GONE);
            // Any exception here, including a NullPointerException when no recorder was ever
            // created, goes to the catch block, which restores text input.
            mRecorder.stop();
            mRecorder.release();
            // Strictly greater than MIN_TIME: a duration of 3 is discarded and 4 is kept. A kept
            // recording becomes recordFile, shows the player and close icon, and disables further
            // recording until it is removed.
            if (voiceDuration > MIN_TIME) {
                recordFile = new File(tempPath);
                qaContent.setVisibility(View.GONE);
                ivRecordClose.setVisibility(View.VISIBLE);
                recordView.setVisibility(View.VISIBLE);
                recordView.setData(voiceDuration);
                ivRecord.setEnabled(false);
                mTvRecordPromptTop.setVisibility(View.GONE);
                mTvRecordPrompt.setText(getString(R.string.record_done));
                mTvRecordPrompt.setVisibility(View.VISIBLE);
                setRightText(R.color.color_tit_22_dd);
                qaLength.setVisibility(View.INVISIBLE);
            } else {
                mTvRecordPromptTop.setVisibility(View.GONE);
                mTvRecordPrompt.setVisibility(View.VISIBLE);
                ivRecord.setEnabled(true);
                qaContent.setVisibility(View.VISIBLE);
                mTvRecordPrompt.setText(getString(R.string.long_press_to_start_voice));
                ToastUtils2.showShort(R.string.record_short_three_seconds);
                qaLength.setVisibility(View.VISIBLE);
                setRightText(R.color.color_99);
            }
            RECODE_STATE = RECORD_NO;
            countDownTimer.cancel();
        } catch (Exception e) {
            mTvRecordPromptTop.setVisibility(View.GONE);
            mTvRecordPrompt.setVisibility(View.VISIBLE);
            qaContent.setVisibility(View.VISIBLE);
            qaLength.setVisibility(View.VISIBLE);
            ivRecord.setEnabled(true);
            mTvRecordPrompt.setText(getString(R.string.long_press_to_start_voice));
            ToastUtils2.showShort(R.string.record_short_three_seconds);
            setRightText(R.color.color_99);
            RECODE_STATE = RECORD_NO;
            countDownTimer.cancel();
            e.printStackTrace();
        }

    }

    /**
     * Receives the running duration from the countdown timer on each tick.
     */
    @Override
    public void onTick(final int duration) {
        voiceDuration = duration;
        // For the last ten steps the prompt shows the remaining time, e.g. a duration of 115 gives
        // 120 - 115 = 5.
        if (voiceDuration >= MAX_TIME - 9) {
            mTvRecordPromptTop.setText(getString(R.string.recording) + (MAX_TIME - voiceDuration));
        }
        // Passing the limit (121 and above) ends an active recording, capping the stored duration
        // at MAX_TIME; the state check stops this from running twice.
        if (voiceDuration >= MAX_TIME + 1) {
            if (RECODE_STATE == RECORD_ING) {
                RECODE_STATE = RECODE_ED;
                voiceDuration = MAX_TIME;
                finishRecord();
            }
        }

    }

    /**
     * Releases the recorder and timer and resets the shared static state, so a later instance
     * starts in RECORD_NO.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        RECODE_STATE = RECORD_NO;
        recordFile = null;
    }

    /**
     * Called when the record dialog confirms removal; restores text input and clears the file and
     * duration, so the next submit sends no recording.
     */
    private void removeRecordFile() {
        voiceDuration = 0;
        qaContent.setVisibility(View.VISIBLE);
        recordView.setVisibility(View.GONE);
        ivRecordClose.setVisibility(View.GONE);
        ivRecord.setEnabled(true);
        qaLength.setVisibility(View.VISIBLE);
        setRightText(R.color.color_99);
        mTvRecordPrompt.setText(getString(R.string.long_press_to_start_voice));
        recordFile = null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
