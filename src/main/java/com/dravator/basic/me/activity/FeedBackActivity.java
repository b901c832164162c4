/*
 * Collects a feedback entry and submits it through FeedBackPresent: a type picked from up to three
 * tabs, free text, and up to three attached images. initData binds the views, applies the theme
 * color, adds a watcher that recolors the confirm label and updates a character counter, and
 * builds the image grid. Tapping the grid's add tile opens PictureSelector with request code 188,
 * and onActivityResult swaps in the returned selection. On confirm, submitFeedBack turns each
 * selection into a file path, sends the params and shows a loading dialog. handleFeedback or
 * handleError later dismisses that dialog, and on success the screen returns RESULT_OK and closes.
 */
package com.dravator.basic.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.FullyGridLayoutManager;
import com.dravator.basic.core.adapter.GridImageAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.user.FeedBackParams;
import com.dravator.basic.dao.presenter.user.FeedBackPresent;
import com.dravator.basic.dao.wrapper.user.FeedBackWrapper;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialogUtils;

import app.helper.SiteConfig;

/**
 * Reached through ARouter under this path. It is the view side of FeedBackWrapper, so the
 * presenter reports results back through handleFeedback and handleError.
 */
@Route(path = "/me/FeedBackActivity")
public class FeedBackActivity extends BaseActivity<FeedBackPresent> implements FeedBackWrapper.View {
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Picked media shared by the grid adapter, the preview click handler and submitFeedBack. When
     * the picker returns, it is replaced by a new list rather than edited in place.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Passed to the picker as its minimum selection count.
     */
    private static final int minImgCount = 1;
    /**
     * Cap on picked images, given both to the picker and to the grid adapter.
     */
    private static final int maxSelectNum = 3;

    private int appColor;
    private TextView tvFeedback;
    private TextView tvComplaint;
    private TextView tvFormalism;
    private TextView tv_confirm;
    private EditText et_feedback;
    private TextView feedbackLength;
    /**
     * 1 = feedback tab, 2 = complaint tab, 3 = formalism tab. The default of 1 matches initData
     * coloring tvFeedback as the selected tab.
     */
    private int feedbackType = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        // The third tab is made visible only when this site flag is on; otherwise it keeps its
        // layout visibility.
        if (SiteConfig.isSiteOption38()) {
            tvFormalism.setVisibility(View.VISIBLE);
        }
        appColor = AppThemeInstance.getInstance().getThemeColor();
        tvFeedback.setTextColor(appColor);
        tv_confirm.setTextColor(ContextCompat.getColor(activity, R.color.color_99));
        // A presenter is built here only if none was supplied earlier, for example through
        // setPresenter.
        if (presenter == null) {
            presenter = new FeedBackPresent(this, this);
        }
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a visual cue; the real empty-text check happens in onClick before
                // submitting.
                if (s.length() > 0) {
                    tv_confirm.setTextColor(appColor);
                } else {
                    tv_confirm.setTextColor(ContextCompat.getColor(FeedBackActivity.this, R.color.color_99));
                }
                // Typing "hello" shows 5/300. The 300 appears only in this label and no length is
                // enforced here.
                feedbackLength.setText(String.format("%d/%d", s.length(), 300));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initRecycleView();
    }

    /**
     * Held so that submitFeedBack does not open a second loading dialog while one is showing, and
     * so that the result callbacks can dismiss it.
     */
    private Dialog mDialog;

    private void bindView(View view) {
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        et_feedback = (EditText) view.findViewById(R.id.et_feedback);
        feedbackLength = (TextView) view.findViewById(R.id.tv_feedback_length);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvFeedback = (TextView) view.findViewById(R.id.tv_feedback);
        tvComplaint = (TextView) view.findViewById(R.id.tv_complaint);
        tvFormalism = (TextView) view.findViewById(R.id.tv_formalism);
        View ib_back = view.findViewById(R.id.ib_back);
        // Every clickable view goes to one onClick that branches on the view id.
        tv_confirm.setOnClickListener(v -> onClick(v));
        ib_back.setOnClickListener(v -> onClick(v));
        tvFeedback.setOnClickListener(v -> onClick(v));
        tvComplaint.setOnClickListener(v -> onClick(v));
        tvFormalism.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_confirm == id) {
            // Checked before the fast-click guard, so an empty submit only shows the hint toast
            // and returns.
            if (TextUtils.isEmpty(et_feedback.getText().toString())) {
                ToastUtils2.show(getResources().getString(R.string.feedback));
                return;
            }
            // Taps that ClickUtils reports as too fast for this id are dropped, so a burst of taps
            // does not call submitFeedBack repeatedly.
            if (ClickUtils.isFastDoubleClick(id)) {
                return;
            }
            hideKeyboard();
            submitFeedBack();
        } else if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_feedback) {
            // Each tab branch stores its type code, highlights the tapped tab and resets the other
            // two, even when the third tab is hidden.
            feedbackType = 1;
            selectType(tvFeedback);
            unSelectType(tvComplaint);
            unSelectType(tvFormalism);
            tvComplaint.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else if (id == R.id.tv_complaint) {
            feedbackType = 2;
            selectType(tvComplaint);
            unSelectType(tvFeedback);
            unSelectType(tvFormalism);
        } else if (id == R.id.tv_formalism) {
            feedbackType = 3;
            selectType(tvFormalism);
            unSelectType(tvFeedback);
            unSelectType(tvComplaint);
        }
    }

    /**
     * Takes any number of tabs and gives each one no background, the default typeface and black
     * text.
     */
    private void unSelectType(TextView... viewArray) {
        for (TextView textView : viewArray) {
            textView.setBackground(null);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Opposite of unSelectType: theme-colored bold text on the rounded white background.
     */
    private void selectType(TextView view) {
        view.setTextColor(appColor);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setBackground(ContextCompat.getDrawable(this, R.drawable.radius4_white_bg));
    }

    private void hideKeyboard() {
        // 隐藏虚拟键盘
        View view = getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Prefers the compressed file for each picked image. Otherwise it uses the original path,
     * converting a content URI into a file path first. For example, an uncompressed pick stored as
     * a content URI is resolved through PictureFileUtils before being added.
     */
    private void submitFeedBack() {
        FeedBackParams params = new FeedBackParams();
        params.setType(feedbackType);
        List<String> urlList = new ArrayList<>();
        for (LocalMedia media : selectList) {
            if (media.isCompressed()) {
                urlList.add(media.getCompressPath());
            } else {
                String path = media.getPath();
                if (PictureMimeType.isContent(path)) {
                    path = PictureFileUtils.getPath(this, Uri.parse(path));
                }
                urlList.add(path);
            }
        }
        // Files are set only when at least one image was picked, so text-only feedback leaves them
        // unset.
        if (!urlList.isEmpty()) {
            params.setFiles(urlList);
        }
        params.setContent(et_feedback.getText().toString());
        presenter.submitFeedback(params);
        // The dialog appears after the request is sent. Its cancel listener does nothing, so
        // cancelling it has no effect on the pending request.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = LoadingDialogUtils.showLoadingDialog(FeedBackActivity.this, "正在提交...", true, dialog -> {
                // 这里是取消的回调
            });
        }
    }

    private void initRecycleView() {
        // Three-column vertical grid; the adapter starts with the same list object as selectList.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setMedias(selectList);
        adapter.setMaxSelectNum(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // Positions at or beyond selectList.size() are ignored, and so is a pictureToVideo result
        // other than 1, 2 or 3.
        adapter.setOnItemClickListener((position, v) -> {
            if (!selectList.isEmpty()) {
                if (position < selectList.size()) {
                    LocalMedia media = selectList.get(position);
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(FeedBackActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(FeedBackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(FeedBackActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * The add tile opens the gallery limited to images, passing in the current picks.
     */
    private GridImageAdapter.OnAddClickListener onAddPicClickListener = () -> {
        // 进入相册
        int type = PictureMimeType.ofImage();
        openPictureSelector(type, maxSelectNum, selectList);
    };

    /**
     * The method parameters shadow the fields of the same names. Request code 188 is the value
     * onActivityResult matches.
     */
    private void openPictureSelector(int type, int maxSelectNum, List<LocalMedia> selectList) {
        PictureSelector.create(this)
                .openGallery(type)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(minImgCount)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .glideOverride(160, 160)
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(1000)// 最小压缩尺寸
                .recordVideoSecond(60)// 视频录制秒数
                .forResult(188);// 结果回调onActivityResult code


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the picker, leaves the earlier
        // selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!selectList.isEmpty()) {
                        for (LocalMedia media : selectList) {
                            if (media.getMimeType() == PictureMimeType.ofImage()) {
                                adapter.setMedias(selectList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Shows a fixed failure message and ignores msg, then closes the loading dialog so the user
     * can try again.
     */
    @Override
    public void handleError(boolean isShow, String api, int code, String msg) {
        ToastUtils2.show(getResources().getString(R.string.opinion_failure));
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * RESULT_OK tells the launching screen that the feedback was sent before this screen closes.
     */
    @Override
    public void handleFeedback(CommonResponse response) {
        ToastUtils2.show(getResources().getString(R.string.opinion_successful));
        if (mDialog != null) {
            mDialog.dismiss();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Lets the presenter side register itself; the cast requires a FeedBackPresent.
     */
    @Override
    public void setPresenter(FeedBackWrapper.Presenter presenter) {
        this.presenter = (FeedBackPresent) presenter;
    }

}
