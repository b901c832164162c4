/*
 * Lets a user compose a question or reply from text (counted up to 1000 characters), up to three
 * images and one voice clip, then submits it through the presenter. Recording is press-and-hold on
 * the record icon: touch down starts the recorder and a countdown timer whose ticks set the
 * duration, and release, cancel, timer finish or the 120-second limit stop it; the clip is kept
 * only if it runs longer than three seconds. Typing text disables the record icon, and a kept clip
 * hides the text field. Submitting chains asynchronous steps: each selected image is uploaded in
 * turn and its returned id collected, then the clip is uploaded, and finally the question is
 * created; the presenter's result and error callbacks start each next step.
 */
package com.dravator.basic.subscribe.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.RecordCountDownTimer;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.MyToggleButton;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.PermissionUtils2;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.CreateQuestionLogic;
import com.dravator.basic.dao.logic.subscribe.InputQuestionUploadFileLogic;
import com.dravator.basic.dao.model.params.subscribe.CreateQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.InputQuestionUploadFileParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.presenter.subscribe.InputQuestionPresenter;
import com.dravator.basic.dao.wrapper.subscribe.InputQuestionWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.InputQaAdapter;
import com.dravator.basic.subscribe.fragment.RecordDialogFragment;
import com.dravator.basic.subscribe.utils.record.ExtAudioRecorder;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import loading.LoadingDialogUtils;

import permission.RecordPermissionChecker;

import app.player.VideoManager;

/**
 * Reached by the route path; it is the adapter's item listener, the presenter's view and the
 * record timer's callback, so all three report back into this one instance.
 */
@Route(path = "/subscribe/InputQuestionActivity")
public class InputQuestionActivity extends BaseActivity<InputQuestionPresenter> implements InputQaAdapter.ItemActionListener, InputQuestionWrapper.View, RecordCountDownTimer.CountDownCallback {

    private MyToggleButton openButton;
    private ImageButton leftBtn;
    private TextView titleTv;
    private TextView rightTv;

    private RecyclerView qaChoosePicRecycler;
    private EditText qaContent;
    private TextView qaLength;
    private ImageView ivRecord;
    private ImageView ivRecordClose;
    private XYRecordPlayer recordView;
    private LinearLayout ll_public_choose;

    /**
     * Selected images plus, while fewer than three are chosen, one trailing LocalMedia with no
     * path that the adapter shows as the add button; code below tells real images from it by an
     * empty path.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    private InputQaAdapter mInputQaAdapter;
    /**
     * Read from the "mediaId" extra and sent unchanged with every created question.
     */
    private String mediaID; //媒体数据ID
    private String pid;
    private final static int RECORD_NO = 0; // 不在录音
    private final static int RECORD_ING = 1; // 正在录音
    private final static int RECODE_ED = 2; // 完成录音
    /**
     * Limits that onTick and finishRecord compare against the whole seconds reported by the timer.
     */
    private static int MAX_TIME = 120; // 最长录制时间，单位秒
    private static int MIN_TIME = 3; // 最短录制时间，单位秒
    private ExtAudioRecorder mRecorder;
    /**
     * Set only once a recording is accepted, so a non-null value means a clip is waiting to be
     * uploaded on submit.
     */
    private File recordFile; // 录音文件
    /**
     * Path of the current or last recording, assigned when recording starts; the player plays from
     * it and submit treats a non-empty value as content.
     */
    private String tempPath;
    /**
     * Static, so the state outlives this activity and is shared with any other instance; onDestroy
     * puts it back to RECORD_NO.
     */
    private static int RECODE_STATE = 0; // 录音的状态
    private TextView mTvRecordPrompt, mTvRecordPromptTop; // 录音提示
    private TextView tvCancel; //录音取消按钮

    private View mTvConfirm; // 发送
    private View mLeftBtn; //左侧返回按钮
    private View mIvRecordClose; // 关闭录音按钮
    private int replayType = 1; // 1.正常回复问题 2,重新问问题
    /**
     * Comma-joined upload ids, rebuilt on every createQuestion call.
     */
    private String fileIds = "";
    /**
     * Index into mList of the image currently being uploaded; handleUploadFile advances it after
     * each success.
     */
    private int upLoadIndex = 0; //上传图片数量的标识
    private InputQuestionUploadFileParams uploadFileParams;
    private int voiceDuration; // 语音时长 单位为秒
    /**
     * Kept in the same order as the images in mList, which is why itemClose removes the entry at
     * the same position as the image.
     */
    private List<String> ids = new ArrayList<>(); // 上传返回的id，回复问题时，需要用这个参数
    private LottieAnimationView lottie_view;
    private RecordCountDownTimer countDownTimer;
    private int openIntention = 1; //开放意愿  0为不开放 1为开放 默认开放
    // 弹窗
    private RecordDialogFragment dialogFragment;

    /**
     * Looks up every view in the inflated root; the confirm, back and close-record buttons share
     * the single onClick dispatcher below.
     */
    private void bindView(View v) {
        leftBtn = v.findViewById(R.id.left_btn);
        titleTv = v.findViewById(R.id.tv_title);
        rightTv = v.findViewById(R.id.tv_confirm);
        tvCancel = v.findViewById(R.id.tv_cancel);
        qaLength = v.findViewById(R.id.tv_qa_length);
        qaChoosePicRecycler = v.findViewById(R.id.qa_choose_pic_recycler);
        qaContent = v.findViewById(R.id.et_qa_content);
        ivRecord = v.findViewById(R.id.iv_record);
        ivRecordClose = v.findViewById(R.id.iv_record_close);
        recordView = v.findViewById(R.id.record_view);
        mTvRecordPrompt = v.findViewById(R.id.tv_record_prompt);
        mTvRecordPromptTop = v.findViewById(R.id.tv_record_prompt_top);
        lottie_view = v.findViewById(R.id.lottie_view);
        ll_public_choose = v.findViewById(R.id.ll_public_choose); // 公开设置布局
        openButton = v.findViewById(R.id.btn_open_switch); // 公开设置开关按钮
        mTvConfirm = v.findViewById(R.id.tv_confirm);
        mLeftBtn = v.findViewById(R.id.left_btn);
        mIvRecordClose = v.findViewById(R.id.iv_record_close);

        mTvConfirm.setOnClickListener(v1 -> onClick(v1));
        mLeftBtn.setOnClickListener(v2 -> onClick(v2));
        mIvRecordClose.setOnClickListener(v3 -> onClick(v3));
    }

    // 录音权限
    private boolean comparePermission() {
        // Returns true only when every permission for the running SDK level is granted:
        // media-audio and microphone from Android 13 on, storage read/write and microphone before
        // that.
        boolean micGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ updated permissions
            micGranted = ContextCompat.checkSelfPermission(InputQuestionActivity.this,
                    Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(InputQuestionActivity.this,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Pre-Android 13 permissions
            micGranted = ContextCompat.checkSelfPermission(InputQuestionActivity.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(InputQuestionActivity.this,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(InputQuestionActivity.this,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        return micGranted;
    }

    // 点击图标进行权限申请
    private void controlVoice() {
        // Created before any listener is attached, since both the touch path and the long-press
        // path reach startRecord, which starts this timer.
        countDownTimer = new RecordCountDownTimer();
        countDownTimer.setCountDownCallback(this);

        // With permissions already granted, press-and-hold recording is wired at once; otherwise a
        // tap asks for them and a long press tries to record, and granting later switches the icon
        // to the touch listener.
        if (comparePermission()) {
            // 已经拥有相应权限
            setRecordTouchListener();
        } else {
            ivRecord.setOnClickListener(view -> {
                requestPermission();
            });

            // Returning false leaves the long press unconsumed; startListen re-checks permissions
            // and falls back to requesting them.
            ivRecord.setOnLongClickListener(v -> {
                recordFile = null;
                qaContent.setVisibility(View.GONE);
                qaLength.setVisibility(View.INVISIBLE);
                startListen();
                return false;
            });
        }

        // Any other playing media is released before the recorded clip is loaded from tempPath and
        // played.
        recordView.setOnClickListener(view -> {
            VideoManager.releaseAllPlayers();
            VideoManager.releaseRecordPlayer();
            recordView.setUp(tempPath, false, "");
            recordView.startPlayLogic();
        });
    }

    /**
     * Builds the create request from the current text, the collected upload ids and the intent
     * extras; questionMediaId is the id returned for the uploaded voice clip, or an empty string
     * when there is none.
     */
    private void createQuestion(String questionMediaId) {
        //回复信息
        StringBuilder stringBuilder = new StringBuilder();
        fileIds = "";
        if (ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                stringBuilder.append(ids.get(i));
                stringBuilder.append(",");
            }
            // Drops the trailing comma, so ids ["a","b"] give "a,b"; with no ids fileIds stays
            // empty.
            fileIds = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        CreateQuestionParams createQuestionParams = new CreateQuestionParams();
        createQuestionParams.setContent(qaContent.getText().toString());
        createQuestionParams.setFileIds(fileIds);
        createQuestionParams.setMediaId(mediaID);
        createQuestionParams.setPid(pid);
        createQuestionParams.setType(replayType);
        createQuestionParams.setQuestionMediaId(questionMediaId);
        createQuestionParams.setDuration(voiceDuration);
        // Only a normal reply (type 1) carries the public-intention flag, taken from the toggle: 1
        // when checked, 0 otherwise.
        if (replayType != 2) { //回复问题时才有意愿公开
            createQuestionParams.setOpenIntention(openButton.isChecked() ? 1 : 0);
        }
        presenter.createQuestion(createQuestionParams);
    }

    /**
     * Returns true when the raw touch point lies left or right of the view's on-screen bounds or
     * more than 40 pixels above its top; for a view at x 100 of width 80, a touch at raw x 190
     * counts as cancelled.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    //点击监听、
    private void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // The fast-click guard on confirm and close-record keeps a double tap from submitting
            // twice or opening the confirm dialog twice.
            if (ClickUtils.isFastClick()) return;
            userSubmitQuestion();
        } else if (R.id.left_btn == v.getId()) {
            finish();
        } else if (R.id.iv_record_close == v.getId()) {
            if (ClickUtils.isFastClick()) return;
            // Removal happens only if the dialog's dismiss listener, set in initData, reports
            // confirm.
            dialogFragment.show(getSupportFragmentManager());
        }
    }

    private void post() {
        // The answer statistic is recorded only for a signed-in user.
        if (UserManager2.getInstance().hasUserId()) {
            AppStatisticUtils.getInstance().mediaAnswerQuestion();
        }
    }

    /**
     * Restores the text-entry state after a rejected recording; it leaves tempPath and recordFile
     * as they are.
     */
    private void recordTimeNotEnough() {
        // 录制时间不够
        mTvRecordPromptTop.setVisibility(View.GONE);
        mTvRecordPrompt.setVisibility(View.VISIBLE);
        qaContent.setVisibility(View.VISIBLE);
        qaLength.setVisibility(View.VISIBLE);
        ivRecord.setEnabled(true);
        mTvRecordPrompt.setText(getString(R.string.long_press_to_start_voice));
        ToastUtils2.showShort(R.string.record_short_three_seconds);
        setRightContent(R.color.color_99);
    }

    /**
     * Resets every recording field and view so the user can type or record again; clearing
     * tempPath and recordFile keeps submit from uploading or counting the discarded clip.
     */
    private void removeRecordFile() {
        VideoManager.releaseRecordPlayer();
        voiceDuration = 0;
        qaContent.setVisibility(View.VISIBLE);
        recordView.setVisibility(View.GONE);
        ivRecordClose.setVisibility(View.GONE);
        ivRecord.setEnabled(true);
        qaLength.setVisibility(View.VISIBLE);
        setRightContent(R.color.color_99);
        mTvRecordPrompt.setText(getString(R.string.long_press_to_start_voice));
        tempPath = null;
        recordFile = null;
    }

    // 申请录音权限
    private void requestPermission() {
        String[] permissions;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            permissions = new String[] {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        } else {
            // Below Android 13
            permissions = new String[] {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        // Shows a custom explanation dialog before the system request; only a grant changes
        // anything, by switching the record icon to the press-and-hold listener, while denial or
        // cancel leave the current listeners as they are.
        PermissionUtils2.requestPermissionsWithCustomDialog(
                "申请录音权限",
                "需要授予录音权限，以正常使用录音功能。",
                InputQuestionActivity.this,
                getString(R.string.string_voice_qa),
                new PermissionUtils2.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        setRecordTouchListener();
                    }

                    @Override
                    public void onDenied(boolean shouldShowRationale) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                },
                permissions
        );
    }

    private void setRecordTouchListener() {
        // Returning true consumes every touch event on the icon, so its click and long-click
        // listeners no longer fire once this is set.
        ivRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    qaContent.setVisibility(View.GONE);
                    qaLength.setVisibility(View.INVISIBLE);
                    startListen();
                    break;
                case MotionEvent.ACTION_MOVE:
                    qaContent.setVisibility(View.GONE);
                    qaLength.setVisibility(View.INVISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    finishRecord();
                    break;
                // Cancel is handled like release, so a gesture the system takes away still stops
                // the recorder and the timer.
                case MotionEvent.ACTION_CANCEL:
                    finishRecord();
                default:
                    break;
            }
            return true;
        });
    }

    private void setRightContent(int colorRes) {
        // Only the confirm label's text colour changes here; grey marks nothing to submit, and the
        // theme colour marks content ready.
        rightTv.setTextColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Guards every recording start with the same permission check as comparePermission and asks
     * again instead of recording when any permission is missing.
     */
    private void startListen() {
        if (comparePermission()) {
            startRecord();
        } else {
            requestPermission();
        }
    }

    /**
     * The animation starts before the state check, so a press while already recording or finished
     * still animates briefly before finishRecord stops it.
     */
    private void startRecord() {
        lottie_view.playAnimation(); // 开始动画
        lottie_view.setVisibility(View.VISIBLE);
        // A new recording starts only from RECORD_NO; in any other state the press ends the
        // current recording instead.
        if (RECODE_STATE != RECORD_ING && RECODE_STATE != RECODE_ED) {
            if (RecordPermissionChecker.checkPermission(this)) { // 检测权限.
                RECODE_STATE = RECORD_ING; // 正在录音
                voiceDuration = 0;
                mTvRecordPromptTop.setText(getString(R.string.recording));
                mTvRecordPromptTop.setVisibility(View.VISIBLE);
                mTvRecordPrompt.setVisibility(View.GONE);
                // 创建录音实体类对象.
                mRecorder = null;
                mRecorder = ExtAudioRecorder.getInstance(true);
                // The file name comes from the current time to the second, and createFilePath
                // builds the full path from it with the ".mp3" suffix.
                String timeTag = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                tempPath = mRecorder.createFilePath(timeTag, ".mp3");
                mRecorder.setOutputFile(tempPath);
                mRecorder.prepare(); // 准备录音.
                mRecorder.start(); // 执行录音.
                // 开始计时
                countDownTimer.start();
            }
        } else {
            finishRecord();
        }
    }

    /**
     * Picks the file to send for one image: the compressed copy when present, otherwise the
     * original path, with a content URI first turned into a file path; the same shared params
     * object is reused for every image.
     */
    private void upLoadImg(LocalMedia media) {
        String path;
        // 如果有压缩过，则使用压缩过的路径
        if (!TextUtils.isEmpty(media.getCompressPath())) {
            path = media.getCompressPath();
            uploadFileParams.file = new File(path);
        } else {
            path = media.getPath();
            if (PictureMimeType.isContent(path)) {
                path = PictureFileUtils.getPath(this, Uri.parse(path));
                uploadFileParams.file = new File(path);
            } else {
                uploadFileParams.file = new File(path);
            }
        }
        presenter.uploadFile(uploadFileParams);
    }

    /* 上传录音 */
    private void upLoadRecord() {
        // A fresh params object per call, so the clip upload does not share the image upload
        // parameters.
        InputQuestionUploadFileParams inputQuestionUploadFileParams = new InputQuestionUploadFileParams();
        inputQuestionUploadFileParams.file = recordFile;
        presenter.upLoadRecord(inputQuestionUploadFileParams);
    }

    /**
     * Submit needs either typed text or a recording path; the branch order then fixes the upload
     * sequence of images first, then the clip, then the question.
     */
    private void userSubmitQuestion() {
        // 判断信息是否为空
        if (TextUtils.isEmpty(qaContent.getText().toString()) && TextUtils.isEmpty(tempPath)) {
            ToastUtils2.showShort(R.string.string_content_null);
            return;
        }

        // Re-enabled only by the create success and the create or upload error handlers.
        rightTv.setEnabled(false); //防止快速点击两次重复提交
        //判断上传的是图片还是语音
        if (mList.size() > 1) {
            //上传图片
            LoadingDialogUtils.showMessageLoading(activity, getString(R.string.pic_uploading));
            uploadFileParams = new InputQuestionUploadFileParams();
            // Index and ids are reset so a resubmit uploads every image again from the first.
            upLoadIndex = 0;
            ids.clear();
            upLoadImg(mList.get(upLoadIndex));
        } else if (recordFile != null) {
            // 先上传录音然后再上传文字
            LoadingDialogUtils.showLoading(this);
            upLoadRecord();
        } else {
            // 直接调用回复问题接口
            createQuestion("");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_input_qa;
    }

    @Override
    public void handleAnswerQuestion(InputQuestionResponse inputQuestionResponse) {
        // Only re-enables the confirm button; nothing else happens for this result.
        rightTv.setEnabled(true);
    }

    @Override
    public void handleCreateQuestion(InputQuestionResponse inputQuestionResponse) {
        rightTv.setEnabled(true);
        ToastUtils2.showShort(R.string.string_submit_success);
        post();
        finish();
    }

    @Override
    public void handleError(boolean isNeedLogin, String tag, int errorCode, String message) {
        ToastUtils2.showShortText(message);
        LoadingDialogUtils.dismissLoading();
        if (tag.equals(CreateQuestionLogic.class.getName())) {
            rightTv.setEnabled(true);
            post();
        } else if (tag.equals(InputQuestionUploadFileLogic.class.getName())) {
            ids.clear();
            upLoadIndex = 0;
            rightTv.setEnabled(true);
            LoadingDialogUtils.dismissLoading();
        }
    }

    @Override
    public void handleRecord(InputQuestionResponse inputQuestionResponse) {
        // The id returned for the uploaded clip becomes the question media id in the create
        // request.
        String questionMediaId = inputQuestionResponse.getId();
        createQuestion(questionMediaId);
    }

    @Override
    public void handleUploadFile(InputQuestionResponse inputQuestionResponse) {
        // Each success stores its id and moves on; with two images, index 1 uploads the second,
        // then index 2 reaches the count of 2 and the chain moves to the clip or to
        // createQuestion.
        ids.add(inputQuestionResponse.getId());
        upLoadIndex++;
        if (upLoadIndex >= getSelectedNum()) {
            if (recordFile != null) {
                // 先上传录音然后再上传文字
                upLoadRecord();
            } else {
                // 直接调用回复问题接口
                createQuestion("");
            }
        } else {
            upLoadImg(mList.get(upLoadIndex));
        }
    }

    /**
     * Counts entries with a path, leaving out the add-button placeholder: [image, image,
     * placeholder] gives 2.
     */
    private int getSelectedNum() {
        int selectedNum = 0;
        for (LocalMedia media : mList) {
            if (!TextUtils.isEmpty(media.getPath())) {
                selectedNum++;
            }
        }
        return selectedNum;
    }

    @Override
    public void initData() {
        // Views must be bound first, since the steps below and controlVoice use them.
        bindView(rootView);

        // 弹窗内容
        dialogFragment = RecordDialogFragment.newInstance();
        dialogFragment.setDismissListener(confirm -> {
            if (confirm) {
                removeRecordFile();
            }
        });
        setRightContent(R.color.color_99);
        rightTv.setTextSize(16);
        rightTv.setVisibility(View.VISIBLE);
        leftBtn.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.string_problem_descri));

        openButton.setChecked(true); // 默认有意愿公开
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            openButton.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
        } else {
            openButton.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
        }

        // The extras give the media id, the "source_root_id" passed as pid, and the reply type,
        // which defaults to 1 and also sets the confirm button label.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mediaID = bundle.getString("mediaId");
            pid = bundle.getString("source_root_id");
            replayType = bundle.getInt("replayType", 1);
            if (replayType == 2) {
                rightTv.setText(getString(R.string.string_make_question_again));
            } else {
                rightTv.setText(getString(R.string.string_put_question));
            }
        }

        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            ivRecord.setColorFilter(getResources().getColor(R.color.color_theme_blue));
        } else {
            ivRecord.setColorFilter(getResources().getColor(R.color.color_theme_red));
        }

        ll_public_choose.setVisibility(replayType != 2 ? View.VISIBLE : View.GONE); // 点击问问题时才有公开设置

        // 传递图片的布局
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        qaChoosePicRecycler.setLayoutManager(layout);
        mInputQaAdapter = new InputQaAdapter(mList, activity);
        qaChoosePicRecycler.setAdapter(mInputQaAdapter);
        // Starts the list with just the placeholder, so the adapter first shows only the add
        // button.
        mList.add(new LocalMedia());
        mInputQaAdapter.notifyDataSetChanged();
        mInputQaAdapter.setItemActionListener(this);

        qaContent.setHint(getString(R.string.input_your_question));
        qaContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed text disables and greys the record icon and marks the form ready;
                // clearing the text restores the themed icon and the grey confirm colour.
                if (s.length() > 0) {
                    ivRecord.setEnabled(false);
                    ivRecord.setColorFilter(getResources().getColor(R.color.color_dd));
                    if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
                        setRightContent(R.color.color_theme_blue);
                    } else {
                        setRightContent(R.color.color_theme_red);
                    }
                    mTvRecordPrompt.setVisibility(View.GONE);
                } else {
                    ivRecord.setEnabled(true);
                    if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
                        ivRecord.setColorFilter(getResources().getColor(R.color.color_theme_blue));
                    } else {
                        ivRecord.setColorFilter(getResources().getColor(R.color.color_theme_red));
                    }
                    setRightContent(R.color.color_99);
                    mTvRecordPrompt.setVisibility(View.VISIBLE);
                }
                qaLength.setVisibility(View.VISIBLE);
                // The counter shows the current length over 1000, for example "25/1000".
                qaLength.setText(s.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs last because it needs the bound views and creates the timer that recording uses.
        controlVoice();
    }

    /**
     * Stops the recorder and timer and keeps the clip only when voiceDuration is strictly above
     * MIN_TIME: 4 seconds is kept, 3 is rejected as too short.
     */
    private void finishRecord() {
        try {
            lottie_view.setProgress(0);
            lottie_view.cancelAnimation(); // 停止动画
            lottie_view.setVisibility(View.GONE);
            mRecorder.stop();
            mRecorder.release();
            if (voiceDuration > MIN_TIME) {
                qaContent.setVisibility(View.GONE);
                qaLength.setVisibility(View.INVISIBLE);
                recordFile = new File(tempPath);
                qaContent.setVisibility(View.GONE);
                ivRecordClose.setVisibility(View.VISIBLE);
                recordView.setVisibility(View.VISIBLE);
                recordView.setData(voiceDuration);
                ivRecord.setEnabled(false);
                mTvRecordPromptTop.setVisibility(View.GONE);
                mTvRecordPrompt.setText(getString(R.string.record_done));
                mTvRecordPrompt.setVisibility(View.VISIBLE);
                if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
                    setRightContent(R.color.color_theme_blue);
                } else {
                    setRightContent(R.color.color_theme_red);
                }
            } else {
                recordTimeNotEnough();
            }
            // State returns to RECORD_NO on every path, including after onTick has set RECODE_ED,
            // so the next press can record again.
            RECODE_STATE = RECORD_NO;
            countDownTimer.cancel();
        } catch (Exception e) {
            recordTimeNotEnough();
            RECODE_STATE = RECORD_NO;
            countDownTimer.cancel();
            e.printStackTrace();
        }
    }

    @Override
    public void itemClick(View v, int position) {
        // Tapping a real image opens a preview of the list without the trailing placeholder,
        // keeping the tapped position.
        if (!TextUtils.isEmpty(mList.get(position).getPath())) {
            //预览图片，去除最后的无图地址
            List<LocalMedia> newDataList = new ArrayList<>(mList);
            if (TextUtils.isEmpty(mList.get(mList.size() - 1).getPath())) {
                newDataList.remove(mList.get(mList.size() - 1));
            }

            PictureSelector.create(InputQuestionActivity.this)
                    .externalPicturePreview(position, newDataList);
        } else if (mList.size() > 0) {
            // Otherwise the picker opens with the current images, passing the whole list when its
            // last entry is a real image and leaving the placeholder out otherwise.
            if (!TextUtils.isEmpty((mList.get(mList.size() - 1)).getPath())) {
                //数据已满3张，无选图按钮
                presenter.selectPic(activity, mList);
            } else {
                //数据未满三张，有选图按钮，排除按钮地址
                List<LocalMedia> newDataList = new ArrayList<>();
                newDataList.addAll(mList);
                newDataList.remove(mList.get(mList.size() - 1));
                presenter.selectPic(activity, newDataList);
            }
        } else {
            presenter.selectPic(activity);
        }
    }

    @Override
    public void itemClose(View view, int position) {

        // With three real images no placeholder exists, so after removing one a new placeholder is
        // appended to bring back the add button.
        if (mList.size() == 3 && !TextUtils.isEmpty((mList.get(2)).getPath())) {
            mList.remove(position);
            //已满三张，删除ids数据
            if (ids.size() == 3) {
                ids.remove(position);
            }
            //添加增加按钮类型数据
            mList.add(new LocalMedia());
        } else {
            //未满三张，删除ids数据
            if (ids.size() == mList.size() - 1) {
                ids.remove(position);
            }
            mList.remove(position);
        }
        mInputQaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is compared as the picker's request code; only a non-empty result replaces the list,
        // so a cancelled pick keeps the current images.
        if (requestCode == 188) {
            // 选图结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                mList.clear();
                mList.addAll(selectList);

                // A placeholder is appended only under three images: picking two gives [img, img,
                // placeholder].
                if (mList.size() < 3) {
                    //添加增加按钮类型数据
                    mList.add(new LocalMedia());
                }
                mInputQaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an active recording is stopped; the static state is reset below so a later instance
        // does not start in the recording state.
        if (RECODE_STATE == RECORD_ING && mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mRecorder = null;

        VideoManager.releaseRecordPlayer();
        voiceDuration = 0;
        RECODE_STATE = RECORD_NO;
        recordFile = null;
    }

    @Override
    public void setPresenter(InputQuestionWrapper.Presenter presenter) {
        this.presenter = (InputQuestionPresenter) presenter;
    }

    @Override
    public void onTick(int time) {
        // Prompt countdown begins at MAX_TIME minus 9, tick 111, showing remaining seconds (tick
        // 115 shows 5); at tick 121 a recording still in progress is capped at 120 seconds and
        // finished.
        voiceDuration = time;
        if (voiceDuration >= (MAX_TIME - 9)) {
            mTvRecordPromptTop.setText(getString(R.string.recording) + (MAX_TIME - time));
        }
        if (voiceDuration >= (MAX_TIME + 1) && RECODE_STATE == RECORD_ING) {
            RECODE_STATE = RECODE_ED;
            voiceDuration = MAX_TIME;
            finishRecord();
        }
    }

    @Override
    public void onFinish() {
        // When the timer itself ends, recording stops the same way as a release.
        finishRecord();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen stops any preview and the clip player so neither keeps playing in the
        // background.
        VideoManager.releaseAllPlayers();
        VideoManager.releaseRecordPlayer();
    }
}
