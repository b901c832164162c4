package com.dravator.basic.dao.logic.material;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse2;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.material.UploadMaterialParams;

import app.api.MaterialApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Sends a posted video to an activity as its material. The params are a Bundle that holds the
 * UploadMaterialParams under {@link #PARAMS}.
 */
public class UploadShotToActivityLogic extends BaseLogic {

    public static final String PARAMS = "params";

    public UploadShotToActivityLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        UploadMaterialParams material = (UploadMaterialParams) ((Bundle) params).getSerializable(PARAMS);
        return ResponseExecutor.callAndConvert(CommonResponse2.class,
                RetrofitManager.getInstance().create(MaterialApi.class).uploadShotToActivity(material));
    }
}
