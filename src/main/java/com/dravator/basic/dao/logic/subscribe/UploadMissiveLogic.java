package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RequestBodyBuilder;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.MediaFileBean;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the photo of a government certification's signed official letter; the reply is the
 * kept file (its id goes with the application).
 */
public class UploadMissiveLogic extends BaseLogic {

    public UploadMissiveLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        UploadMissiveParams upload = (UploadMissiveParams) params;
        Map<String, Object> files = new HashMap<>();
        files.put("file", upload.getFile());
        return ResponseExecutor.callAndConvert(MediaFileBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).uploadMediaFile(RequestBodyBuilder.build(upload.getMapNotNull(), files)));
    }
}
