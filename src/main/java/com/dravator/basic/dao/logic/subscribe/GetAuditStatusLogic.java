package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.AuditStatusBean;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * The user's latest certification application of each media type and its audit status.
 */
public class GetAuditStatusLogic extends BaseLogic {

    public GetAuditStatusLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(AuditStatusBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaAuditStatus(((CommonParams) params).getMap()));
    }
}
