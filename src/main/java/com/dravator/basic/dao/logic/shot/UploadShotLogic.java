package com.dravator.basic.dao.logic.shot;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.shot.ShotSubmitParams;
import com.dravator.basic.common.base.CommonResponse;

import java.io.File;
import java.util.Map;

import app.api.ShootApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends one shot with its files as a multipart form.
 */
public class UploadShotLogic extends BaseLogic {

    public UploadShotLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        ShotSubmitParams p = (ShotSubmitParams) params;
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
        ShootApi api = RetrofitManager.getInstance().create(ShootApi.class);
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.addShoot(body.build()));
    }
}
