package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.alrecord.UploadFileParams;
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse;

import java.util.Map;

import app.api.PaiPaiApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the video of a pai-pai; the reply's data holds the address of the stored video.
 */
public class MediaLoadLogic extends BaseLogic {

    public MediaLoadLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        UploadFileParams upload = (UploadFileParams) params;
        return ResponseExecutor.callAndConvert(MediaUploadResponse.class,
                RetrofitManager.getInstance().create(PaiPaiApi.class).uploadPaiPaiVideo(multipart(upload)));
    }

    /** The base params as form fields and the file as the part "file". */
    static MultipartBody multipart(UploadFileParams upload) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : upload.getMapNotNull().entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart("file", upload.file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), upload.file));
        return builder.build();
    }
}
