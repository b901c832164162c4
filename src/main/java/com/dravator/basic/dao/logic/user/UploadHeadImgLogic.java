package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;

import java.io.File;
import java.util.Map;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a new avatar picture of the signed-in user as a multipart form: the usual request
 * fields, the file type and the picture under "file".
 */
public class UploadHeadImgLogic extends BaseLogic {

    public UploadHeadImgLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        UploadHeadImgParams p = (UploadHeadImgParams) params;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : p.getMap().entrySet()) {
            if (field.getValue() != null) {
                body.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        if (p.getFileType() != null) {
            body.addFormDataPart("fileType", p.getFileType());
        }
        File file = p.getFile();
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/" + p.getFileType()), file));
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(UploadHeadImgResult.class, api.uploadHeadFile(body.build()));
    }
}
