/*
 * Screen where the user copies a link (missiveUrl), photographs an official letter, uploads it and
 * then moves on to MCertificationActivity with the uploaded file id. initData binds the views and
 * reads an optional MediaDetailBean from the intent extras to prefill an earlier image and id. It
 * then asks the presenter for the link. Presenter callbacks (handleMissiveUrl,
 * handleUpLoadMissive, handleError) fill missiveUrl and missiveFileId and restyle the link and the
 * next button. The click handlers read those same fields to decide whether to act.
 */
package com.dravator.certification.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.subscribe.GetMissiveUrlLogic;
import com.dravator.basic.dao.logic.subscribe.UploadMissiveLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;
import com.dravator.basic.dao.presenter.subscribe.MissivePresenter;
import com.dravator.basic.dao.wrapper.subscribe.MissiveUrlWrapper;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;
import com.dravator.modle_media_certification.R;

import java.io.File;
import java.util.List;

import loading.LoadingDialogUtils;

@Route(path = "/mc/activity/LetterOfResidenceActivity")
public class LetterOfResidenceActivity extends BaseActivity<MissivePresenter> implements MissiveUrlWrapper.View {

    /**
     * Passed to presenter.openCamera; onActivityResult handles only results that carry this code.
     */
    private static final int REQUEST_CODE = 10001;

    private ImageButton left_btn;
    private TextView title_tv;
    private TextView tvDownLoadLink;
    private ImageView iv_official;
    private ImageView iv_positive_delete;
    private TextView tv_btn;

    /**
     * Intent extras kept from initData and forwarded by the next button, so when the activity
     * starts without extras this stays null and the next button does nothing.
     */
    private Bundle bundle;
    private MediaDetailBean mediaDetailBean;
    /**
     * Local path or remote URL of the letter image currently shown; emptied by the delete icon.
     */
    private String missiveFileUrl;
    /**
     * Id of the uploaded letter, from the bean or from handleUpLoadMissive; the next button needs
     * it non-empty.
     */
    private String missiveFileId;
    /**
     * Set only by handleMissiveUrl; while it is empty the copy button shows an error toast instead
     * of copying.
     */
    private String missiveUrl;
    private View mLeftBtn;
    private View mTvCopyDownloadLink;
    private View mTvBtn;
    private View mTvOfficialPhoto;
    private View mIvPositiveDelete;
    private View mIvOfficial;

    /**
     * The m-prefixed fields point at the same views as the typed fields; all six clickable views
     * are routed to onClick.
     */
    private void bindView(View view) {
        left_btn =  view.findViewById(R.id.left_btn);
        title_tv =  view.findViewById(R.id.title_tv);
        tvDownLoadLink =  view.findViewById(R.id.tv_copy_download_link);
        iv_official = view.findViewById(R.id.iv_official);
        iv_positive_delete =  view.findViewById(R.id.iv_positive_delete);
        tv_btn =  view.findViewById(R.id.tv_btn);

        mLeftBtn = view.findViewById(R.id.left_btn);
        mTvCopyDownloadLink = view.findViewById(R.id.tv_copy_download_link);
        mTvBtn = view.findViewById(R.id.tv_btn);
        mTvOfficialPhoto = view.findViewById(R.id.tv_official_photo);
        mIvPositiveDelete = view.findViewById(R.id.iv_positive_delete);
        mIvOfficial = view.findViewById(R.id.iv_official);
        mLeftBtn.setOnClickListener(view1 -> onClick(view1));
        mTvCopyDownloadLink.setOnClickListener(view1 -> onClick(view1));
        mTvBtn.setOnClickListener(view1 -> onClick(view1));
        mTvOfficialPhoto.setOnClickListener(view1 -> onClick(view1));
        mIvPositiveDelete.setOnClickListener(view1 -> onClick(view1));
        mIvOfficial.setOnClickListener(view1 -> onClick(view1));
    }

    private void onClick(View view) {
        int id = view.getId();
        if (R.id.left_btn == id) {
            finish();
        } else if (R.id.tv_copy_download_link == id) {
            if (TextUtils.isEmpty(missiveUrl)) {
                ToastUtils2.showToast(R.string.mc_link_request_error);
                return;
            }
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", missiveUrl);
            cmb.setPrimaryClip(myClip);
            ToastUtils2.showToast(R.string.mc_copy_success);
        } else if (R.id.tv_btn == id) {
            // Both a bundle and a file id are required; after the delete icon clears missiveFileId
            // to "", a tap is ignored.
            if (null == bundle){
                return;
            }
            if (TextUtils.isEmpty(missiveFileId)){
                return;
            }
            // MCertificationActivity reads "title" and "authenticate_type" from the bundle it
            // receives, so those come from this activity's own extras, forwarded here with
            // missive_id added.
            bundle.putString("missive_id",missiveFileId);
            NavigationUtils.navigateWithBundle("/mc/activity/MCertificationActivity",bundle);
        } else if (R.id.tv_official_photo == id) {
            // The camera result returns through onActivityResult with REQUEST_CODE.
            presenter.openCamera(activity, REQUEST_CODE);
        } else if (R.id.iv_positive_delete == id) {
            // Returns to the no-letter state: image and delete icon hidden, both fields emptied,
            // next disabled and its background reset to the next_btn drawable.
            iv_official.setVisibility(View.GONE);
            iv_positive_delete.setVisibility(View.GONE);
            missiveFileId = "";
            missiveFileUrl = "";
            tv_btn.setEnabled(false);
            tv_btn.setBackgroundResource(R.drawable.next_btn);
        } else if (R.id.iv_official == id) {
            // The full-screen preview opens only when an image location is known.
            if (TextUtils.isEmpty(missiveFileUrl)) {
                return;
            }
            ARouter.getInstance().build("/news/photoDetail").withString("picString", missiveFileUrl).withInt("photo_index", 0).navigation();
        }
    }

    @Override
    public void setPresenter(MissiveUrlWrapper.Presenter presenter) {
        this.presenter = (MissivePresenter) presenter;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_residence;
    }

    @Override
    public void initData() {
        // Views must be bound before any of the steps below touch them.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        if (null != getIntent()) {
            bundle = getIntent().getExtras();
            mediaDetailBean = bundle != null ? bundle.getParcelable("authenticate_response") : null;
            if (mediaDetailBean != null) {
                // Prefills from an earlier submission; a non-empty identityFile1 shows the image
                // and enables next, but the delete icon stays hidden because only a fresh upload
                // shows it.
                missiveFileUrl = mediaDetailBean.getIdentityFile1();
                missiveFileId = mediaDetailBean.getIdentityFileId1();
                // Gives the link the same active red styling that handleMissiveUrl applies.
                GradientDrawable gradientDrawable = (GradientDrawable) tvDownLoadLink.getBackground();
                gradientDrawable.setStroke(1, ContextCompat.getColor(activity, R.color.color_F54D42));
                gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.login_register_bg));
                tvDownLoadLink.setTextColor(ContextCompat.getColor(activity, R.color.color_F54D42));
                if (!TextUtils.isEmpty(missiveFileUrl)) {
                    iv_official.setVisibility(View.VISIBLE);
                    ImageLoader2.showImage(0, activity, iv_official,missiveFileUrl, R.drawable.vc_default_image_16_9);
                    // mutate() keeps the theme tint from changing other views that share the same
                    // background drawable.
                    GradientDrawable gradientDrawable1 = (GradientDrawable) tv_btn.getBackground().mutate();
                    gradientDrawable1.setColor(AppThemeInstance.getInstance().getThemeColor());
                    tv_btn.setEnabled(true);
                }
            }
        } else {
            tv_btn.setEnabled(false);
        }
        left_btn.setVisibility(View.VISIBLE);
        title_tv.setText(getString(R.string.mc_official_letter));
        // Requested on every launch; the answer arrives in handleMissiveUrl, or in handleError
        // under GetMissiveUrlLogic's name.
        presenter.requestMissiveUrl(new CommonParams());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // Only the first selected item is used, even if several come back.
                List<LocalMedia> mPhotoSelectionOfficial = PictureSelector.obtainMultipleResult(data);
                if (!mPhotoSelectionOfficial.isEmpty()) {
                    // The dialog stays up until handleUpLoadMissive or the UploadMissiveLogic
                    // branch of handleError dismisses it.
                    LoadingDialogUtils.showLoading(activity, getString(R.string.missive_uploading), true, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                    // The picked local path is kept so that handleUpLoadMissive can display it
                    // once the upload succeeds.
                    missiveFileUrl = mPhotoSelectionOfficial.get(0).getPath();
                    // content:// URIs are resolved to a file path before uploading
                    if (PictureMimeType.isContent(missiveFileUrl)) {
                        missiveFileUrl = PictureFileUtils.getPath(this, Uri.parse(missiveFileUrl));
                    }
                    UploadMissiveParams uploadMissiveParams = new UploadMissiveParams();
                    uploadMissiveParams.setFile(new File(missiveFileUrl));
                    presenter.uploadMissive(uploadMissiveParams);
                }
            }
        }
    }

    @Override
    public void handleMissiveUrl(String url) {
        GradientDrawable gradientDrawable = (GradientDrawable) tvDownLoadLink.getBackground();
        gradientDrawable.setStroke(1, ContextCompat.getColor(activity, R.color.color_F54D42));
        gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.login_register_bg));
        tvDownLoadLink.setTextColor(ContextCompat.getColor(activity, R.color.color_F54D42));
        missiveUrl = url;
    }

    @Override
    public void handleUpLoadMissive(String fileId) {
        LoadingDialogUtils.dismissLoading();
        missiveFileId = fileId;
        ImageLoader2.showImage(0, activity, iv_official,missiveFileUrl, R.drawable.vc_default_image_16_9);
        iv_official.setVisibility(View.VISIBLE);
        iv_positive_delete.setVisibility(View.VISIBLE);
        GradientDrawable gradientDrawable = (GradientDrawable) tv_btn.getBackground().mutate();
        gradientDrawable.setColor(AppThemeInstance.getInstance().getThemeColor());
        tv_btn.setEnabled(true);
    }

    @Override
    public void handleError(boolean isRefresh, String logicName, int errorCode, String errorMsg) {
        if (TextUtils.equals(GetMissiveUrlLogic.class.getName(), logicName)) {
            GradientDrawable gradientDrawable = (GradientDrawable) tvDownLoadLink.getBackground();
            gradientDrawable.setStroke(1, ContextCompat.getColor(activity, R.color.color_dd));
            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.login_register_bg));
            tvDownLoadLink.setTextColor(ContextCompat.getColor(activity, R.color.color_dd));
            ToastUtils2.showToast(errorMsg);
        } else if (TextUtils.equals(UploadMissiveLogic.class.getName(), logicName)) {
            LoadingDialogUtils.dismissLoading();
            if (TextUtils.isEmpty(missiveUrl)) {
                GradientDrawable gradientDrawable = (GradientDrawable) tvDownLoadLink.getBackground();
                gradientDrawable.setStroke(1, ContextCompat.getColor(activity, R.color.color_dd));
                gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.login_register_bg));
                tvDownLoadLink.setTextColor(ContextCompat.getColor(activity, R.color.color_dd));
            }
            ToastUtils2.showToast(errorMsg);
        }
    }
}
