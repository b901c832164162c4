package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.FeedBackParams;

import java.io.File;
import java.util.Map;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends one feedback as a multipart form: the request fields, then each picture under "files".
 */
public class FeedBackLogic extends BaseLogic {

    public FeedBackLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        FeedBackParams p = (FeedBackParams) params;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : p.getMap().entrySet()) {
            if (field.getValue() != null) {
                body.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        if (p.getFiles() != null) {
            for (String path : p.getFiles()) {
                File file = new File(path);
                body.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.submitFeedbackBody(body.build()));
    }
}
