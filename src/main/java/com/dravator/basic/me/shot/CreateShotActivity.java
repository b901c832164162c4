/*
 * Collects a new tip-off report (title, description, optional phone, optional location text, and
 * either up to nine images or one video) and submits it through UploadShotPresenter. initData
 * binds the views and wires the listeners, then initView asks for coarse location permission, adds
 * the text watchers and sets up the image grid. Media picks come back from PictureSelector in
 * onActivityResult, which updates selectList and videoPath and shows either the grid or the video
 * panel. Submitting checks the title and description, checks video size, builds ShotSubmitParams
 * and shows a loading dialog. handleSuccess and handleError close the dialog, and a 200 status
 * finishes the page with RESULT_OK.
 */
package com.dravator.basic.me.shot;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.adapter.FullyGridLayoutManager;
import com.dravator.basic.core.adapter.GridImageAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.shot.ShotSubmitParams;
import com.dravator.basic.dao.presenter.shot.UploadShotPresenter;
import com.dravator.basic.dao.wrapper.shot.UploadShotWrapper;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialogUtils;

/**
 * 抢先爆料 发布页面
 */

public class CreateShotActivity extends BaseActivity<UploadShotPresenter> implements UploadShotWrapper.View {

    public ImageButton leftBtn;
    public EditText titleEdit;
    public EditText contentEdit;
    public TextView lengthText;
    public RecyclerView recyclerView;
    public EditText phoneEdit;
    public ImageView clearTitle;
    public ImageView clearPhone;
    public TextView locationText;
    public TextView rightText;
    public RelativeLayout videoLayout;

    /**
     * Current media selection. onActivityResult replaces it with the picker's list, so it is
     * handed to the adapter again each time. It is also passed to the picker so earlier picks show
     * as selected.
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    public GridImageAdapter imageAdapter;
    /**
     * When set, the form is in video mode and submitShot sends only this file, ignoring
     * selectList.
     */
    public String videoPath; //视频路径
    public ImageView videoImage;
    public Dialog loadingDialog;

    public View clearPhoneView;
    public View clearTitleView;
    public View rightTextView;
    public View locationView;
    public View deleteVideoView;
    public View playVideoView;
    public View imageButtonView;
    public View videoButtonView;
    public View leftButtonView;

    /**
     * The grid's add tile reopens the image picker with the same nine-item limit as the image
     * button.
     */
    public GridImageAdapter.OnAddClickListener onAddPictureClickListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddPhotoClick() {
            openPictureSelector(PictureMimeType.ofImage(), 9, selectList);
        }
    };

    public static final String SUB_TYPE = "SUB_TYPE";
    public static final int SUB_TYPE_DEFAULT = 0;

    /**
     * A page started this way has no caller to receive the RESULT_OK set in handleSuccess. The
     * Activity overload below starts with request code 0 so the caller learns when a report was
     * sent.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, CreateShotActivity.class);
        intent.putExtra(SUB_TYPE, SUB_TYPE_DEFAULT);
        context.startActivity(intent);
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, CreateShotActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_create_shot;
    }

    @Override
    public void initData() {
        // bindView must run first: every view field stays null until it has looked them up, and
        // both the steps below and initView use them.
        bindView(rootView);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setImageResource(R.drawable.icon_close_black);
        // Left padding is 13dp and the other three sides are 20dp, which enlarges the touch area
        // around the close icon.
        int padding = ScreenUtils.dip2px(context, 20);
        leftBtn.setPadding(ScreenUtils.dip2px(context, 13), padding,
                padding, padding);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(ContextCompat.getColor(context, R.color.color_99));
        rightText.setTextSize(18);
        rightText.setText("提交");

        initView();
    }

    private void bindView(View rootView) {
        leftBtn = rootView.findViewById(R.id.left_btn);
        titleEdit = rootView.findViewById(R.id.et_title);
        clearTitle = rootView.findViewById(R.id.clear_title);
        contentEdit = rootView.findViewById(R.id.et_content);
        lengthText = rootView.findViewById(R.id.tv_length);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        phoneEdit = rootView.findViewById(R.id.et_phone);
        clearPhone = rootView.findViewById(R.id.clear_phone);
        locationText = rootView.findViewById(R.id.tv_location);
        rightText = rootView.findViewById(R.id.right_tv);
        videoLayout = rootView.findViewById(R.id.rl_video_layout);
        videoImage = rootView.findViewById(R.id.iv_video);
        clearPhoneView = rootView.findViewById(R.id.clear_phone);
        clearTitleView = rootView.findViewById(R.id.clear_title);
        rightTextView = rootView.findViewById(R.id.right_tv);
        locationView = rootView.findViewById(R.id.tv_location);
        deleteVideoView = rootView.findViewById(R.id.iv_del_video);
        playVideoView = rootView.findViewById(R.id.iv_play_video);
        imageButtonView = rootView.findViewById(R.id.btn_img);
        videoButtonView = rootView.findViewById(R.id.btn_video);
        leftButtonView = rootView.findViewById(R.id.left_btn);

        // These fields point at the same views as clearPhone, clearTitle, rightText and
        // locationText; each listener routes to one method below.
        clearPhoneView.setOnClickListener(this::clearPhoneInput);
        clearTitleView.setOnClickListener(this::clearTitleInput);
        rightTextView.setOnClickListener(this::onSubmitClicked);
        locationView.setOnClickListener(v -> onLocationClicked());
        deleteVideoView.setOnClickListener(this::onVideoActionClicked);
        playVideoView.setOnClickListener(this::onVideoActionClicked);
        imageButtonView.setOnClickListener(v -> openImagePicker());
        videoButtonView.setOnClickListener(v -> openVideoPicker());
        leftButtonView.setOnClickListener(this::onViewClicked);
    }

    public final void openImagePicker() {
        //图片选择
        openPictureSelector(PictureMimeType.ofImage(), 9, selectList);
    }

    public final void openVideoPicker() {
        //视频选择
        openPictureSelector(PictureMimeType.ofVideo(), 1, selectList);
    }

    public final void clearPhoneInput(View v) {
        phoneEdit.setText("");
    }

    public final void clearTitleInput(View v) {
        titleEdit.setText("");
    }

    /**
     * Deleting the video also empties selectList, so the next submit sends no files at all. The
     * play icon opens the file at videoPath in the picker's player.
     */
    public final void onVideoActionClicked(View view) {
        if (view.getId() == R.id.iv_del_video) {
            videoLayout.setVisibility(View.GONE);
            videoPath = null;
            selectList.clear();
        } else if (view.getId() == R.id.iv_play_video) {
            PictureSelector.create(CreateShotActivity.this)
                    .externalPictureVideo(videoPath);
        }
    }

    public final void onLocationClicked() {
        ClickUtils.handleClick();
    }

    /**
     * Passes the video path itself to the image loader as the cover source.
     */
    public final void showVideoCover(String coverUrl) {
        ImageLoader2.load(2, this, videoImage, coverUrl);
    }

    /**
     * The title is checked before the description, and both are trimmed, so text made only of
     * spaces counts as empty. The keyboard is hidden only once both pass, and an empty selection
     * skips the file-size pass.
     */
    public final void onSubmitClicked(View v) {
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils2.show("标题未填写，请补充！");
            return;
        } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtils2.show("详细说明未填写，请补充！");
            return;
        }
        hideKeyboard();
        if (selectList.size() == 0) {
            submitShot();
        } else {
            validateMediaThenSubmit();
        }
    }

    /**
     * Only existing regular files of a video type are checked; images and missing paths are not.
     * The limit is 50 × 1024 × 1024 = 52,428,800 bytes, so a 60 MB video shows the toast and stops
     * the submit. The first oversize video found ends the loop.
     */
    public final void validateMediaThenSubmit() {
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getPath();
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                if (PictureMimeType.isVideo(selectList.get(i).getPictureType())) {
                    if (file.length() > 50 * 1024 * 1024) {
                        ToastUtils2.show("视频文件已超过50M,请重新选择");
                        return;
                    }
                }
            }
        }
        submitShot();
    }

    /**
     * Video mode wins over images: with videoPath set, only that one file is sent. Content URIs
     * are turned into file paths through PictureFileUtils.getPath, and compressed images send
     * their compressed copy. Phone and address are set only when non-empty, while title and
     * content are always set, untrimmed.
     */
    public final void submitShot() {
        ShotSubmitParams t = new ShotSubmitParams();
        List<String> files = new ArrayList<>();
        if (!TextUtils.isEmpty(videoPath)) {
            if (files.size() <= 0) {
                if (PictureMimeType.isContent(videoPath)) {
                    videoPath = PictureFileUtils.getPath(this, Uri.parse(videoPath));
                }
                files.add(videoPath);
                t.setFiles(files);
            }
        } else {
            for (LocalMedia media : selectList) {
                if (media.isCompressed()) {
                    files.add(media.getCompressPath());
                } else {
                    String path = media.getPath();
                    if (PictureMimeType.isContent(path)) {
                        path = PictureFileUtils.getPath(this, Uri.parse(path));
                    }
                    files.add(path);
                }
            }
            if (files.size() > 0) {
                t.setFiles(files);
            }
        }
        if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
            t.setPhone(phoneEdit.getText().toString());
        }
        t.setTitle(titleEdit.getText().toString());
        t.setContent(contentEdit.getText().toString());
        if (!TextUtils.isEmpty(locationText.getText().toString())) {
            t.setAddress(locationText.getText().toString());
        }
        // A presenter injected through setPresenter is reused; otherwise one is created here.
        // start is called before every upload.
        if (null == presenter) {
            presenter = new UploadShotPresenter(CreateShotActivity.this, this);
        }
        presenter.start();
        presenter.uploadShot(t);

        // The dialog opens only if none is already showing, so repeated taps do not stack dialogs.
        // handleSuccess, handleError or onDestroy closes it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialogUtils.showLoadingDialog(this, "正在提交...", true, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }
    }

    /**
     * Title and description edits recolour the submit label after every change; the phone watcher
     * does nothing.
     */
    public final void addTextChangedListener() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubParams();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubParams();
                // 这里处理字符计数的逻辑
                lengthText.setText(String.format("%d/%d", s.length(), 2000));
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only recolours the submit label: dark when the trimmed title and description are both
     * non-empty, grey otherwise. The watchers ignore the result, and onSubmitClicked repeats its
     * own check.
     */
    public final boolean checkSubParams() {
        boolean canSub = false;
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_tit_22_dd));
            canSub = true;
        } else {
            rightText.setTextColor(getResources().getColor(R.color.color_99));
        }
        return canSub;
    }

    /**
     * The page stays open after an error, so the form can be sent again as it is.
     */
    @Override
    public void handleError(boolean isShowView, String url, int errorCode, String error) {
        ToastUtils2.show(error);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void handleSuccess(CommonResponse result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Any other status closes the dialog but leaves the page open without a message.
        if (result.status == 200) {
            ToastUtils2.show(getResources().getString(R.string.submit_success));
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void setPresenter(UploadShotWrapper.Presenter presenter) {
        this.presenter = (UploadShotPresenter) presenter;
    }

    /**
     * With no focused view there is no window token to use, so nothing is hidden.
     */
    public final void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Request code 188 matches forResult in openPictureSelector. Each picked item sets the layout
     * in turn, so the type of the last item decides whether the grid or the video panel ends up
     * visible. In video mode the path is taken from the first item. The adapter gets the new list
     * because selectList now refers to a different object.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!selectList.isEmpty()) {
                        for (LocalMedia localMedia : selectList) {
                            if (localMedia.getMimeType() == PictureMimeType.ofImage()) {
                                videoPath = null;
                                videoLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                imageAdapter.setMedias(selectList);
                                imageAdapter.notifyDataSetChanged();
                            } else if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                                recyclerView.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                videoPath = selectList.get(0).getPath();
                                showVideoCover(videoPath);
                            }
                        }
                    }
                    break;
                // Request code 18 carries the chosen location in the "Location" extra. It is shown
                // in locationText and sent as the address on submit.
                case 18:
                    if (locationText != null) {
                        locationText.setText(data.getStringExtra("Location"));
                    }
                    break;
            }
        }
    }

    /**
     * Closing the dialog before the activity goes away keeps its window from being leaked.
     */
    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 16) {
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                int writeExternalStorage = grantResults[1];
                int cameraResult = grantResults[2];
            }
        }
    }

    /**
     * Only the left button is routed here. It closes the page without setting a result, so a
     * caller started for a result gets RESULT_CANCELED.
     */
    public final void onViewClicked(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    /**
     * Results return through onActivityResult with code 188. Passing the current selection
     * preselects it, and images compressed here later make submitShot send their compressed path.
     */
    public final void openPictureSelector(int pictureMimeType, int maxSelectNum, List<LocalMedia> selectList) {
        PictureSelector.create(CreateShotActivity.this)
                .openGallery(pictureMimeType)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true/*同步true或异步false 压缩*/)
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(1000)
                .recordVideoSecond(60)//视频录制秒数
                .forResult(188);//结果回调onActivityResult code
    }


    /**
     * Location permission is asked for first, then the text watchers and the grid are set up;
     * bindView must already have bound the views.
     */
    public void initView() {
        requestLocationPermission();
        addTextChangedListener();
        initRecycleView();
    }

    /**
     * The grid shows three items per row and stays hidden until images are picked. The adapter
     * starts with the current selectList and is capped at nine.
     */
    public final void initRecycleView() {
        int maxSpanCount = 3;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, maxSpanCount, 1, false);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(this, onAddPictureClickListener);
        imageAdapter.setMedias(selectList);
        imageAdapter.setMaxSelectNum(9);
        recyclerView.setAdapter(imageAdapter);
        recyclerView.setVisibility(View.GONE);
        // Taps are previewed by the kind returned from pictureToVideo. An image preview gets the
        // whole list and the position, so the viewer can swipe between pictures.
        imageAdapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(CreateShotActivity.this).externalPicturePreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(CreateShotActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(CreateShotActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }

    private static final int REQUEST_LOCATION = 17;

    /**
     * The request uses code 17 and is skipped when coarse location is already granted.
     */
    public final void requestLocationPermission() {
        String permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        if (!hasPermission(permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_LOCATION);
        }
    }

}
