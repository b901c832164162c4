package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.QuestionWatchPayParams;
import com.dravator.basic.dao.model.response.user.PayResponse;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * Pays to watch the answer of a media account's paid question.
 */
public class QuestionWatchPayLogic extends BaseLogic {

    public QuestionWatchPayLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(PayResponse.class,
                RetrofitManager.getInstance().create(UserApiService.class).questionWatchPay(((QuestionWatchPayParams) params).getMap()));
    }
}
