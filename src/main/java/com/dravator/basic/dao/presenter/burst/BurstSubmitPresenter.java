/*
 * Submits an upload request built from UploadBurstInfoParams through the base presenter's request
 * mechanism, keyed by UploadBurstInfoLogic, and passes the outcome to the view. Success replies
 * are matched by the logic class name and handed over as a CommonResponse. Errors go straight to
 * the view. Upload progress goes to the base handler first and is then logged.
 */
package com.dravator.basic.dao.presenter.burst;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.dao.logic.burst.UploadBurstInfoLogic;
import com.dravator.basic.dao.model.params.burst.UploadBurstInfoParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.burst.BurstSubmitWrapper;

public class BurstSubmitPresenter extends BasePresenter<BurstSubmitWrapper.View> implements BurstSubmitWrapper.Presenter {

    public BurstSubmitPresenter(Context context, BurstSubmitWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean showToast, String requestName, int code, String errorMessage) {
        mView.handleError(showToast, requestName, code, errorMessage);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestName, T result, P params) {
        // The request name is the fully qualified name of the logic class given to request(), so
        // only replies to submitBurst match here and any other name is ignored.
        if (UploadBurstInfoLogic.class.getName().equals(requestName)) {
            mView.handleSubmitBurstResult((CommonResponse) result);
        }
    }

    @Override
    public void submitBurst(UploadBurstInfoParams params) {
        request(params, UploadBurstInfoLogic.class);
    }


    @Override
    public void handleUploadProcess(String requestName, long total, long current, boolean isComplate) {
        // The base handler runs before the log line, so whatever it does with progress is
        // unaffected by logging.
        super.handleUploadProcess(requestName, total, current, isComplate);
        LogUtils2.log("BurstSubmitPresenter,total:"+current+",current:"+total);
    }
}
