package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RequestBodyBuilder;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Sends a new media certification application, with its identity pictures.
 */
public class ApplyMediaLogic extends BaseLogic {

    public ApplyMediaLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        ApplyMediaParams apply = (ApplyMediaParams) params;
        return ResponseExecutor.callAndConvert(CommonResponse.class, call(RetrofitManager.getInstance().create(SubscribeMediaApi.class),
                RequestBodyBuilder.build(apply.getMapNotNull(), identityFiles(apply))));
    }

    protected Call<CommonResponse> call(SubscribeMediaApi api, RequestBody body) {
        return api.applyMedia(body);
    }

    /**
     * The identity pictures (ID card front and back, or the business licence) as file parts
     * identityFile1, identityFile2 ...; a path that is not a file on the phone goes as text.
     */
    static Map<String, Object> identityFiles(ApplyMediaParams apply) {
        Map<String, Object> files = new LinkedHashMap<>();
        List<String> paths = apply.getFiles();
        for (int i = 0; paths != null && i < paths.size(); i++) {
            File file = new File(paths.get(i));
            files.put("identityFile" + (i + 1), file.isFile() ? file : paths.get(i));
        }
        return files;
    }
}
