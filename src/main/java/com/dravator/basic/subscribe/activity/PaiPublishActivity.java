/*
 * Shows a pai item for confirmation and publishes it. The item arrives as a parcelable
 * NewsItemBean under BEAN_TAG. initData fills the title, description and cover from the bean's
 * MediaBean. The save view then sends that media id through PublishPaipaiPresenter.publishPaiPai
 * with a loading dialog showing. The presenter answers through handlePublishPaiPai or handleError,
 * and each of these closes the dialog. On success the screen posts a PublishSuccessEvent with the
 * same id and finishes. The other wrapper callbacks are empty here.
 */
package com.dravator.basic.subscribe.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.base.CommonResponse2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic;
import com.dravator.basic.dao.model.events.PublishSuccessEvent;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse;
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse;
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.presenter.alrecord.PublishPaipaiPresenter;
import com.dravator.basic.dao.wrapper.alrecord.PublishPaipaiWrapper;
import com.dravator.basic.subscribe.R;

import loading.LoadingDialogUtils;

@Route(path = "/subscribe/PaiPublishActivity")
public class PaiPublishActivity extends BaseActivity<PublishPaipaiPresenter> implements PublishPaipaiWrapper.View {
    /**
     * Intent extra key the bean must be stored under; without it, initData returns early right
     * after setting the title.
     */
    private static final String BEAN_TAG = "PaiPublishActivity_tag";
    private ImageButton leftBtn;
    private TextView titleTv;
    /**
     * Play URL of the item, passed as videoPath to the preview screen.
     */
    private String filePath;
    private TextView tvPusTitle;
    private ImageView ivPusCover;
    private TextView tvPusContent;
    private View mLeftBtn;
    private View mTvSave;
    private View mIvPusCover;
    /**
     * The small cover when present, otherwise the full cover; passed as coverPath to the preview
     * screen.
     */
    private String mThumbnailPath;
    private NewsItemBean newsItemBean;

    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        tvPusTitle = view.findViewById(R.id.tv_pus_title);
        ivPusCover = view.findViewById(R.id.iv_pus_cover);
        tvPusContent = view.findViewById(R.id.tv_pus_content);
        // The left_btn view is bound twice: leftBtn is used for visibility and mLeftBtn for the
        // click.
        mLeftBtn = view.findViewById(R.id.left_btn);
        mTvSave = view.findViewById(R.id.tv_save);
        mIvPusCover = view.findViewById(R.id.iv_pus_cover);

        mLeftBtn.setOnClickListener(v -> onViewClicked(v));
        mTvSave.setOnClickListener(v -> onViewClicked(v));
        mIvPusCover.setOnClickListener(v -> onViewClicked(v));
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (R.id.tv_save == id) {
            // The dialog stays up until handlePublishPaiPai or a matching handleError dismisses
            // it.
            LoadingDialogUtils.showLoading(this, this.getString(R.string.publishing));
            PublishPaipaiParams params = new PublishPaipaiParams();
            // Only the media id is sent, and reading it relies on newsItemBean having been set in
            // initData.
            params.setId(newsItemBean.getMediaBean().getId());
            presenter.publishPaiPai(params);
        } else if (R.id.iv_pus_cover == id) {
            // Opens the preview with the play URL and cover chosen in initData; both are null if
            // no bean arrived.
            ARouter.getInstance().build("/subscribe/PaiPreviewActivity")
                    .withString("videoPath", filePath)
                    .withString("coverPath", mThumbnailPath)
                    .navigation(this);
        }
    }


    @Override
    public void setPresenter(PublishPaipaiWrapper.Presenter presenter) {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_pai_publish;
    }

    @Override
    public void handleMediaUploadFile(InputFileResponse response) {

    }

    @Override
    public void handleUploadShot(CommonResponse2 response) {

    }

    @Override
    public void handleMediaConfigResult(MediaUploadResponse response) {

    }

    @Override
    public void handleCreatALPaipai(CreatPaipaiResponse response) {

    }

    @Override
    public void handlePublishPaiPai(CommonResponse response) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils2.showToast(response._response);
        // The event carries the published media id, so listeners can tell which item went out.
        EventBus.getDefault().post(new PublishSuccessEvent(newsItemBean.getMediaBean().getId()));
        finish();
    }

    @Override
    public void handleOSSConfigResult(OSSConfigBean response) {

    }

    @Override
    public void handleError(boolean showDialog, String tag, int type, String info) {
        // Only errors tagged with PublishPaiPaiLogic's class name are shown and close the dialog;
        // errors tagged otherwise are ignored here.
        if (PublishPaiPaiLogic.class.getName().equals(tag)) {
            ToastUtils2.showToast(info);
            LoadingDialogUtils.dismissLoading();
        }

    }

    @Override
    public void initData() {
        bindView(rootView);
        leftBtn.setVisibility(View.VISIBLE);
        titleTv.setText(this.getString(R.string.string_uploading));

        // Both checks run before the bean is read, so a launch without the extra leaves the form
        // unfilled.
        if (getIntent() == null || getIntent().getParcelableExtra(BEAN_TAG) == null) {
            return;
        }
        newsItemBean = getIntent().getParcelableExtra(BEAN_TAG);
        // This local newsItemBean shadows the field and holds the MediaBean; this.newsItemBean is
        // the field.
        MediaBean newsItemBean = this.newsItemBean.getMediaBean();
        // Both the thumbnail path and the loaded cover prefer getCoverImg_s and fall back to
        // getCoverImg when it is null or empty.
        mThumbnailPath = TextUtils.isEmpty(newsItemBean.getCoverImg_s()) ? newsItemBean.getCoverImg() : newsItemBean.getCoverImg_s();
        filePath = newsItemBean.getPlayUrl();
        tvPusTitle.setText(newsItemBean.getTitle());
        ImageLoader2.loadImage(0, this.ivPusCover.getContext(), this.ivPusCover, TextUtils.isEmpty(newsItemBean.getCoverImg_s()) ? newsItemBean.getCoverImg() : newsItemBean.getCoverImg_s(), R.mipmap.ic_short_video_loading);
        tvPusContent.setText(newsItemBean.getDescription());
    }
}
