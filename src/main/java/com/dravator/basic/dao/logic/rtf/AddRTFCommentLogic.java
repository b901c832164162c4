package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.AddRTFCommandParams;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Posts a comment on a live program.
 */
public class AddRTFCommentLogic extends BaseLogic {

    public AddRTFCommentLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(RtfApi.class).doComment(((AddRTFCommandParams) params).getMap()));
    }
}
