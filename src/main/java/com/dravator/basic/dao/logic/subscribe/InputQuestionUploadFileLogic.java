package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.InputQuestionUploadFileParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;

import java.util.Map;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads one picture or voice recording of a question, with the base params as form fields.
 */
public class InputQuestionUploadFileLogic extends BaseLogic {

    public InputQuestionUploadFileLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        InputQuestionUploadFileParams upload = (InputQuestionUploadFileParams) params;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : upload.getMapNotNull().entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart("file", upload.file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), upload.file));
        return ResponseExecutor.callAndConvert(InputQuestionResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).uploadQuestionFile(builder.build()));
    }
}
