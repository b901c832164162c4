package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetApplyRecordParams;
import com.dravator.basic.dao.model.response.subscribe.ApplyRecordListBean;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * One certification application as it was sent.
 */
public class GetApplyRecordLogic extends BaseLogic {

    public GetApplyRecordLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(ApplyRecordListBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaApplyRecord(((GetApplyRecordParams) params).getMap()));
    }
}
