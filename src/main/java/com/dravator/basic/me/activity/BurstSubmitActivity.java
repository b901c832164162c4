/*
 * Screen for composing a report with a title, body text, an optional phone number and location
 * text, plus either up to nine images or one video, and then submitting it. Media picking goes
 * through PictureSelector with request code 188. onActivityResult replaces selectList, which the
 * image grid, the video preview and the submit path all read. Tapping submit runs onViewClick,
 * which checks the title and content, then subBurstFiles checks video size before submitBurst
 * builds UploadBurstInfoParams and hands them to the presenter. The presenter answers through
 * handleSubmitBurstResult or handleError, and both close the loading dialog and re-enable the
 * submit button.
 */
package com.dravator.basic.me.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.EditTextScrollTouchListener;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.adapter.FullyGridLayoutManager;
import com.dravator.basic.core.adapter.GridImageAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.PermissionUtils2;
import com.dravator.basic.dao.model.params.burst.UploadBurstInfoParams;
import com.dravator.basic.dao.presenter.burst.BurstSubmitPresenter;
import com.dravator.basic.dao.wrapper.burst.BurstSubmitWrapper;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loading.LoadingDialogUtils;

import app.player.VideoManager;

@Route(path = "/me/BurstSubmitActivity")
public class BurstSubmitActivity extends BaseActivity<BurstSubmitPresenter> implements BurstSubmitWrapper.View {

    /**
     * Intent extra key; only startAction(Context) writes it, with SUB_TYPE_DEFAULT.
     */
    public static final String SUB_TYPE = "SUB_TYPE";
    public static final int SUB_TYPE_DEFAULT = 0;


    /**
     * Cap given to the grid adapter; the selector calls below pass their own literal 1 or 9.
     */
    private static final int maxSelectNum = 9;
    private static final int GET_LOCATION = 0x12;
    /**
     * Minimum pick count passed to every selector call, so the gallery needs at least one item
     * before it returns.
     */
    private static final int minImgCount = 1;


    private ImageButton leftBtn;
    private TextView titleTv;
    private View mIvDelVideo, mIvPlayVideo, mClearTitle, mClearPhone, mBtnVideo, mBtnImg, mRightTv, mLeftBtn;
    private EditText etTitle;
    private ImageView clearTitle;
    private EditText etContent;
    private TextView tvLength;
    private EditText etPhone;
    private ImageView clearPhone;
    private EditText etLocation;
    private TextView tvSend;

    private RecyclerView recyclerView;
    private RelativeLayout mVideoLayout;
    private ImageView mVideoImg;


    /**
     * Shared media state: the adapter, the selector's preselection, the video buttons and
     * submitBurst all read this list, and onActivityResult swaps in a new instance.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    private String mLogLat;

    /**
     * Set only when a picked video is accepted; the play button hands it to the external video
     * player.
     */
    private String videoPath;



    /**
     * Loading dialog from the last submit; it is kept so a second tap does not open another one
     * and so the result callbacks can dismiss it.
     */
    private Dialog mDialog;
    private GridImageAdapter adapter;

    /**
     * Add tile in the image grid: any video already in selectList reopens the picker in video mode
     * with a limit of one, otherwise in image mode with up to nine; the current list is passed so
     * earlier picks stay selected.
     */
    private GridImageAdapter.OnAddClickListener onAddPicClickListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddPhotoClick() {
            boolean isReachMax = false;
            for (int i = 0; i < selectList.size(); i++) {
                if (PictureMimeType.isVideo(selectList.get(i).getPictureType())) {
                    isReachMax = true;
                }
            }
            if (isReachMax) {
                openPictureSelector(PictureMimeType.ofVideo(), 1, selectList);
            } else {
                openPictureSelector(PictureMimeType.ofImage(), 9, selectList);
            }
        }
    };


    @Override
    public void setPresenter(BurstSubmitWrapper.Presenter presenter) {
        this.presenter = (BurstSubmitPresenter) presenter;
    }

    /**
     * Plain launch that writes SUB_TYPE; the caller gets no result back.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, BurstSubmitActivity.class);
        intent.putExtra(SUB_TYPE, SUB_TYPE_DEFAULT);
        context.startActivity(intent);
    }

    /**
     * Launch for a result with request code SUB_TYPE_DEFAULT (0); a successful submit sets
     * RESULT_OK before finish. Java picks this overload whenever the argument's static type is
     * Activity.
     */
    public static void startAction(Activity context) {
        Intent intent = new Intent(context, BurstSubmitActivity.class);
        context.startActivityForResult(intent, SUB_TYPE_DEFAULT);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_burst_submit;
    }

    /**
     * Looks up views by id; every clickable view is sent to onViewClick, which branches on the
     * view id. The clear_title, clear_phone, right_tv and left_btn ids each fill two fields.
     */
    private void bindView(View v) {
        leftBtn = v.findViewById(R.id.left_btn);
        titleTv = v.findViewById(R.id.title_tv);
        etTitle = v.findViewById(R.id.et_title);
        clearTitle = v.findViewById(R.id.clear_title);
        etContent = v.findViewById(R.id.et_content);
        tvLength = v.findViewById(R.id.tv_length);
        recyclerView = v.findViewById(R.id.recyclerView);
        etPhone = v.findViewById(R.id.et_phone);
        clearPhone = v.findViewById(R.id.clear_phone);
        etLocation = v.findViewById(R.id.et_location);
        tvSend = v.findViewById(R.id.right_tv);

        mVideoLayout = v.findViewById(R.id.rl_video_layout);
        mVideoImg = v.findViewById(R.id.iv_video);
        mIvDelVideo = v.findViewById(R.id.iv_del_video);
        mIvPlayVideo = v.findViewById(R.id.iv_play_video);
        mClearTitle = v.findViewById(R.id.clear_title);
        mClearPhone = v.findViewById(R.id.clear_phone);
        mBtnVideo = v.findViewById(R.id.btn_video);
        mBtnImg = v.findViewById(R.id.btn_img);
        mRightTv = v.findViewById(R.id.right_tv);
        mLeftBtn = v.findViewById(R.id.left_btn);

        mIvDelVideo.setOnClickListener(v1 -> onViewClick(v1));
        mIvPlayVideo.setOnClickListener(v1 -> onViewClick(v1));
        mClearTitle.setOnClickListener(v1 -> onViewClick(v1));
        mClearPhone.setOnClickListener(v1 -> onViewClick(v1));
        mBtnVideo.setOnClickListener(v1 -> onViewClick(v1));
        mBtnImg.setOnClickListener(v1 -> onViewClick(v1));
        mRightTv.setOnClickListener(v1 -> onViewClick(v1));
        mLeftBtn.setOnClickListener(v1 -> onViewClick(v1));


    }

    @Override
    public void initData() {
        // Must run first, because every later step in initData uses fields that bindView fills.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        // 标题栏初始化
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setImageResource(R.drawable.icon_close_black);
        tvSend.setVisibility(View.VISIBLE);
        tvSend.setText("提交");
        // Starts in the inactive color; checkSubParams switches it once both title and content
        // have text.
        tvSend.setTextColor(getResources().getColor(R.color.color_tit_99_66));
        initView();
        etContent.setOnTouchListener(new EditTextScrollTouchListener(etContent));

    }

    public void initView() {
        addTextChangedListener();
        initRecycleView();
    }

    /**
     * Only recolors the submit button and reports whether title and content are both non-blank
     * after trimming. It does not block taps; the submit branch of onViewClick checks again on its
     * own.
     */
    private boolean checkSubParams() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            tvSend.setTextColor(getResources().getColor(R.color.color_text_28_dd));
            return true;
        }
        tvSend.setTextColor(getResources().getColor(R.color.color_tit_99_66));
        return false;
    }

    private void addTextChangedListener() {
        etTitle.addTextChangedListener(new TextWatcher() {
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
        // Caps the body at 10000 characters through MaxLengthFilter, which cuts pasted text down
        // to the space left.
        etContent.setFilters(new InputFilter[]{new MaxLengthFilter(10000)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubParams();
                // The counter shows the trimmed length, so with the text "  ab  " it reads 2/10000
                // while the filter counts all 6 characters.
                tvLength.setText(String.format("%d/%d", s.toString().trim().length(), 10000));
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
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
     * Three-column grid that stays hidden until onActivityResult gets an image result.
     */
    private void initRecycleView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, null);
        adapter.setMedias(selectList);
        adapter.setMaxSelectNum(maxSelectNum);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);
        adapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                // Per the case comments, 1 previews images, 2 plays a video and 3 plays audio; any
                // other value does nothing.
                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (pictureType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(BurstSubmitActivity.this).externalPicturePreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        VideoManager.releaseAllPlayers();
                        PictureSelector.create(BurstSubmitActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        VideoManager.releaseAllPlayers();
                        PictureSelector.create(BurstSubmitActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }

    private void onViewClick(View view) {
        // Removing the video also empties selectList, so both media buttons and the add tile act
        // as if nothing was picked.
        if (view.getId() == R.id.iv_del_video) {
            mVideoLayout.setVisibility(View.GONE);
            videoPath = null;
            selectList.clear();
        } else if (view.getId() == R.id.iv_play_video) {
            PictureSelector.create(this).externalPictureVideo(videoPath);
        } else if (view.getId() == R.id.clear_title) {
            etTitle.setText("");
        } else if (view.getId() == R.id.clear_phone) {
            etPhone.setText("");
        } else if (view.getId() == R.id.btn_video) {
            boolean isReachMax = false;
            for (int i = 0; i < selectList.size(); i++) {
                // Video mode is refused while any entry gives isPictureType 1.
                if (PictureMimeType.isPictureType(selectList.get(i).getPictureType()) == 1) {
                    isReachMax = true;
                }
            }
            if (isReachMax) {
                ToastUtils2.showToast("不能同时选择图片或者视频");
                return;
            }
            openPictureSelector(PictureMimeType.ofVideo(), 1, selectList);
        } else if (view.getId() == R.id.btn_img) {
            boolean isReachMax = false;
            for (int i = 0; i < selectList.size(); i++) {
                // Image mode is refused while any entry is a video, and also once nine images are
                // already picked.
                if (PictureMimeType.isVideo(selectList.get(i).getPictureType())) {
                    isReachMax = true;
                }
            }
            if (isReachMax) {
                ToastUtils2.showToast("不能同时选择图片或者视频");
                return;
            }
            if (selectList.size() == 9) {
                ToastUtils2.showToast("图片数量已达到9张");
                return;
            }
            openPictureSelector(PictureMimeType.ofImage(), 9, selectList);
        } else if (view.getId() == R.id.right_tv) {
            if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                ToastUtils2.showToastRes(R.string.string_input_title);
                return;
            }
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                ToastUtils2.showToast("详细说明未填写，请补充");
                return;
            }

            hideKeyboard();

            // With no media the size check is skipped and the request is sent at once.
            if (selectList.size() == 0) {
                submitBurst();
            } else {
                subBurstFiles();
            }
        } else if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only paths that exist as regular files are checked; missing paths are skipped here and still
     * go into the request. The first video over the limit stops the submit before the presenter is
     * called.
     */
    private void subBurstFiles() {
        for (int i = 0; i < selectList.size(); i++) {
            File file = new File(selectList.get(i).getPath());
            if (file.exists() && file.isFile()) {
                if (PictureMimeType.isVideo(selectList.get(i).getPictureType())) {
                    // 500 * 1024 * 1024 = 524,288,000 bytes.
                    if (file.length() > 500 * 1024 * 1024l) {
                        ToastUtils2.showToast("视频文件已超过500M,请重新选择");
                        return;
                    }

                }
            }
        }
        submitBurst();
    }

    /**
     * Builds the request from the form and selectList, sends it through the presenter, shows the
     * loading dialog and logs a statistics event.
     */
    private void submitBurst() {
        UploadBurstInfoParams params = new UploadBurstInfoParams();
        List<String> strings = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            // A compressed item sends its compressed path. Otherwise a content URI is turned into
            // a file path, and a plain path is sent unchanged.
            if (localMedia.isCompressed()) {
                strings.add(localMedia.getCompressPath());
            } else {
                String item = localMedia.getPath();
                if (PictureMimeType.isContent(item)) {
                    item = PictureFileUtils.getPath(this, Uri.parse(item));
                }
                strings.add(item);
            }

        }
        // Files are set only when there is at least one path, so a text-only report leaves them
        // unset.
        if (strings.size() > 0)
            params.setFiles(strings);

        String phone = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            // A phone number that fails the format check stops the submit here, before any dialog
            // or request, so the button stays clickable.
            if (!NumberFormatUtils.checkFormat(String.valueOf(2), phone)) {
                ToastUtils2.showToastRes(R.string.string_input_right_num);
                return;
            }

            params.setPhone(phone);
        }

        params.setTitle(etTitle.getText().toString().trim());
        params.setContent(etContent.getText().toString().trim());
        // Area and coordinates are sent together, and only when the location field has text.
        if (!TextUtils.isEmpty(etLocation.getText().toString().trim())) {
            params.setArea(etLocation.getText().toString().trim());
            params.setLonLat(mLogLat);
        }

        // The presenter is created on first use if none was injected; start() runs before each
        // submitBurst call.
        if (null == presenter) presenter = new BurstSubmitPresenter(this, this);
        presenter.start();
        presenter.submitBurst(params);
        // The send button is disabled while the dialog shows. It comes back when the dialog is
        // cancelled or when either presenter callback runs.
        if (null == mDialog || !mDialog.isShowing()) {
            tvSend.setClickable(false);
            mDialog = LoadingDialogUtils.showLoadingDialog(this, "正在提交...", true, dialog -> {
                tvSend.setClickable(true);
            });
        }

        // Statistics are logged right after the request is sent, before any result comes back.
        HashMap<String, String> map = new HashMap<>();
        map.put("title", params.getTitle());
        map.put("comment_content", params.getContent());
        AppStatisticUtils.getInstance().submitBurst(map);
    }

    @Override
    public void handleError(boolean showMsg, String errorCode, int errorType, String errorMsg) {
        ToastUtils2.showToast(errorMsg);
        if (null != mDialog) mDialog.dismiss();
        tvSend.setClickable(true);
    }

    @Override
    public void handleSubmitBurstResult(CommonResponse commonResponse) {
        if (null != mDialog) mDialog.dismiss();
        tvSend.setClickable(true);
        // Only status 200 closes the screen with RESULT_OK. Any other status just re-enables the
        // button and leaves the form as it is.
        if (200 == commonResponse.status) {
            ToastUtils2.showToast("报料已成功提交");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    /**
     * 打开相册
     */
    private void openPictureSelector(int chooseMode, int maxNum, List<LocalMedia> list) {
        // Request code 188 here must match the check in onActivityResult. compress(true) is why
        // submitBurst prefers getCompressPath for compressed items.
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .maxSelectNum(maxNum)
                .minSelectNum(minImgCount)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .selectionMedia(list)
                .previewEggs(true)
                .minimumCompressSize(1000)
                .recordVideoSecond(60)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks keep the previous selectList and views unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.isEmpty()) {
                    return;
                }
                for (LocalMedia localMedia : selectList) {
                    // Image entries show the grid and rebind the adapter to the new list; this
                    // runs once per image, and each run gives the same result.
                    if (localMedia.getMimeType() == PictureMimeType.ofImage()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setMedias(selectList);
                        adapter.notifyDataSetChanged();
                    } else if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                        // Only pictureType "video/mp4" is accepted. Anything else empties the
                        // selection and hides the video preview.
                        if (!localMedia.getPictureType().equals("video/mp4")) {
                            ToastUtils2.showToast("只支持MP4、MOV 格式视频，请重新选择!");
                            selectList.clear();
                            mVideoLayout.setVisibility(View.GONE);
                            videoPath = null;
                            // the list was just cleared, so iterating it further would fail
                            break;
                        }
                        mVideoLayout.setVisibility(View.VISIBLE);
                        // The video path is always taken from the first entry, which matches the
                        // video-mode limit of one.
                        videoPath = selectList.get(0).getPath();
                        ImageLoader2.loadImage(2, this, mVideoImg, videoPath);

                    }
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Length cap that trims input to fit instead of rejecting it whole, and shows a toast whenever
     * input is cut.
     */
    public class MaxLengthFilter implements InputFilter {
        public int maxLength;

        public MaxLengthFilter(int len) {
            maxLength = len;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int sourcelen = end - start;
            // dlen is the length the field will have after the replaced range [dstart, dend) is
            // removed.
            int dlen = dest.length() - (dend - dstart);
            int MAX_TEXTLEN = maxLength;
            // Example with maxLength 10000: dest holds 9998 characters, nothing is replaced, and
            // "abcd" is pasted. dlen is 9998, so only 2 characters fit. The toast shows, and "ab"
            // is returned.
            if (MAX_TEXTLEN - dlen < sourcelen) {
                ToastUtils2.showToast("字数超过限制");
            }
            // A full field returns "", so the input is dropped.
            if (MAX_TEXTLEN - dlen <= 0) {
                return "";
            }
            // Returning null tells the EditText to accept the source unchanged.
            if (MAX_TEXTLEN - dlen >= sourcelen) {
                return null;
            } else {
                int keepSize = MAX_TEXTLEN - dlen;
                return source.subSequence(start, start + keepSize);
            }
        }
    }

    /**
     * Asks for coarse location through PermissionUtils2 with a rationale dialog; none of the three
     * callbacks do anything, so the answer changes no state here.
     */
    private void requestLocationPermission() {
        PermissionUtils2.requestPermissionsWithDialog(this, "定位",
                new PermissionUtils2.PermissionCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(boolean neverAsk) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog before the activity goes away, so the dialog window does
        // not outlive it.
        if (null != mDialog) mDialog.dismiss();
        super.onDestroy();
    }
}
