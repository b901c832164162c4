package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.alrecord.UploadFileParams;
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse;

import app.api.PaiPaiApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Uploads the cover picture of a pai-pai; the reply holds the id of the stored picture.
 */
public class MediaUploadFileLogic extends BaseLogic {

    public MediaUploadFileLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        UploadFileParams upload = (UploadFileParams) params;
        return ResponseExecutor.callAndConvert(InputFileResponse.class,
                RetrofitManager.getInstance().create(PaiPaiApi.class).uploadPaiPaiImage(MediaLoadLogic.multipart(upload)));
    }
}
