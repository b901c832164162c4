package com.dravator.basic.dao.logic.burst;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.burst.UploadBurstInfoParams;
import com.dravator.basic.common.base.CommonResponse;

import java.io.File;
import java.util.Map;

import app.api.UserApiService;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends one tip-off with its files as a multipart form.
 */
public class UploadBurstInfoLogic extends BaseLogic {

    public UploadBurstInfoLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        UploadBurstInfoParams p = (UploadBurstInfoParams) params;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : p.getMap().entrySet()) {
            if (field.getValue() != null) {
                body.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        if (p.getFiles() != null) {
            for (String path : p.getFiles()) {
                File file = new File(path);
                body.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.addBurst(body.build()));
    }
}
