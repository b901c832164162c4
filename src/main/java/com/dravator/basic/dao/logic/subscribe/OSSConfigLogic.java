package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.OSSConfigParams;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;

import app.api.RtfApi;
import app.ui.common.ApiResponse;

/**
 * Where to upload the given files to the object store; the reply is marked as received.
 */
public class OSSConfigLogic extends BaseLogic {

    public OSSConfigLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        OSSConfigBean config = RetrofitManager.getInstance().create(RtfApi.class)
                .getOssUploadInfo(((OSSConfigParams) params).getMap()).blockingFirst();
        config._success = true;
        return config;
    }
}
