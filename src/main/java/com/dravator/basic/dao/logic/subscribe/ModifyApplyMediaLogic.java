package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;

import app.api.SubscribeMediaApi;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Sends the changed application of a media account that has one (the params carry its mediaId),
 * with the same fields and pictures as a new one.
 */
public class ModifyApplyMediaLogic extends ApplyMediaLogic {

    public ModifyApplyMediaLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    protected Call<CommonResponse> call(SubscribeMediaApi api, RequestBody body) {
        return api.modifyApplyMedia(body);
    }
}
