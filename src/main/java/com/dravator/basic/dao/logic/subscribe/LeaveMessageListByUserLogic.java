package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.LeaveMessageParams;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageResponse;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * One page of the user's messages to media accounts.
 */
public class LeaveMessageListByUserLogic extends BaseLogic {

    public LeaveMessageListByUserLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        LeaveMessageParams leaveMessageParams = (LeaveMessageParams) params;
        return ResponseExecutor.callAndConvert(LeaveMessageResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getLeaveMessageListByUser(leaveMessageParams.getMap()));
    }
}
