package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The address of the chat server of a program's chat room.
 */
public class GetRftImAddrLogic extends BaseLogic {

    public GetRftImAddrLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(ALImAddrResponse.class,
                RetrofitManager.getInstance().create(RtfApi.class).getImRequestAddress(((BaseParam) params).getMap()));
    }
}
