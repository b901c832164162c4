/*
 * Forwards a shot submission to the inherited request, tagged with UploadShotLogic, and routes the
 * outcome back to its view. A success whose tag matches that logic's class name reaches the view
 * as a CommonResponse. Errors pass to the view unchanged, and upload progress runs the inherited
 * handling before being logged.
 */
package com.dravator.basic.dao.presenter.shot;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.dao.logic.shot.UploadShotLogic;
import com.dravator.basic.dao.model.params.shot.ShotSubmitParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.shot.UploadShotWrapper;

public class UploadShotPresenter extends BasePresenter<UploadShotWrapper.View> implements UploadShotWrapper.Presenter {

    public UploadShotPresenter(Context context, UploadShotWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean isReLogin, String logic, int code, String msg) {
        mView.handleError(isReLogin, logic, code, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String uniqueSign, T response, P params) {
        // Replies with any other tag are ignored, so only the upload's own result reaches the
        // view.
        if (UploadShotLogic.class.getName().equals(uniqueSign)) {
            mView.handleSuccess((CommonResponse) response);
        }
    }

    @Override
    public void handleUploadProcess(String uniqueSign, long currentSize, long totalSize, boolean done) {
        // The inherited handling runs first; the log line only adds the sizes, for example current
        // 512 of total 2048.
        super.handleUploadProcess(uniqueSign, currentSize, totalSize, done);
        LogUtils2.log("UploadShotPresenter,total:" + totalSize + ",current:" + currentSize);
    }

    @Override
    public void uploadShot(ShotSubmitParams params) {
        request(params, UploadShotLogic.class);
    }
}
