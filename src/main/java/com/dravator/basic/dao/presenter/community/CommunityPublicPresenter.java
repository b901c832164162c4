/*
 * Publishes a neighbourhood post and manages the upload dialog and image picker around it.
 * setCommunityPublicData sends the request keyed by CommunityUploadfoLogic. A successful reply
 * closes the loading dialog and hands the CommonResponse to the view. The dialog lives in mDialog,
 * which setUpLoadDialog, dismissDialog and the success handler share. request() does not show the
 * dialog itself; it appears only when setUpLoadDialog is called. setSelectMedia opens a
 * multi-image picker whose result returns to the activity.
 */
package com.dravator.basic.dao.presenter.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.community.CommunityUploadfoLogic;
import com.dravator.basic.dao.model.params.community.NeighborPublicParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.community.CommunityPublicWrapper;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;

import loading.LoadingDialogUtils;

public class CommunityPublicPresenter extends BasePresenter<CommunityPublicWrapper.View> implements CommunityPublicWrapper.Presenter {
    /**
     * Stays null until setUpLoadDialog first runs. It is replaced only when absent or hidden, so
     * at most one visible dialog is tracked at a time.
     */
    private Dialog mDialog;


    public CommunityPublicPresenter(Context context, CommunityPublicWrapper.View mView) {
        super(context, mView);
    }


    /**
     * Does nothing when no dialog was ever created or the current one is already hidden.
     */
    public void dismissDialog(){
        if(mDialog !=null&& mDialog.isShowing()){
            mDialog.dismiss();
        }
    }


    @Override
    public void handleError(boolean showToast, String requestName, int code, String errorMessage) {
        // Errors leave the upload dialog showing; closing it falls to dismissDialog.
        mView.handleError(showToast, requestName, code, errorMessage);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestName, T result, P params) {
        if (CommunityUploadfoLogic.class.getName().equals(requestName)) {
            CommonResponse response = (CommonResponse) result;
            // Unlike dismissDialog, this dismisses without checking isShowing, only guarding
            // against a dialog never having been created.
            if(mDialog !=null){
                mDialog.dismiss();
            }
            mView.handleSubmitBurstResult(response);
        }
    }

    @Override
    public void setCommunityPublicData(NeighborPublicParams params) {
        request(params, CommunityUploadfoLogic.class);
    }

    /**
     * Lets the user pick between 1 and maxSize images, with preview, camera entry and compression.
     * The picked media come back to the given activity under request code 188.
     */
    public void setSelectMedia(Activity activity, int maxSize) {
        // selectionMode 2：多选
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSize).minSelectNum(1)
                .selectionMode(2)
                .previewImage(true).isCamera(true).isZoomAnim(true).sizeMultiplier(0.5f)
                .compress(true).forResult(188);

    }

    @Override
    public void handleUploadProcess(String requestName, long total, long current, boolean isComplate) {
        super.handleUploadProcess(requestName, total, current, isComplate);
    }

    /**
     * Shows a new dialog only when none exists or the old one is hidden, so repeated calls during
     * one upload do not stack dialogs.
     */
    public void setUpLoadDialog() {
        if (mDialog == null || !mDialog.isShowing()) {
            // The stored context is cast to Activity, so this fails with a ClassCastException if
            // the presenter was built with a non-Activity context. The dismiss listener does
            // nothing.
            mDialog = LoadingDialogUtils.showDialog((Activity) context, "正在上传...", true, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    }
            );
        }
    }
}
