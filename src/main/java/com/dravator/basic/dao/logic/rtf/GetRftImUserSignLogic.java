package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The chat sign-in of the user (or guest) for a program's chat room.
 */
public class GetRftImUserSignLogic extends BaseLogic {

    public GetRftImUserSignLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(NewsLiveUserSigBean.class,
                RetrofitManager.getInstance().create(RtfApi.class).getLiveUserConfig(((LiveUserSignParams) params).getMap()));
    }
}
