package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamDetailBean;

import app.api.ResponseExecutor;
import app.api.MainApi;
import app.ui.common.ApiResponse;

/**
 * The signed-in user's standing in the answer-book.
 */
public class ExamDetailsLogic extends BaseLogic {

    public ExamDetailsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        ExamParams p = (ExamParams) params;
        MainApi api = RetrofitManager.getInstance().create(MainApi.class);
        return ResponseExecutor.callAndConvert(ExamDetailBean.class, api.fetchExamDetails(RetrofitManager.getInstance().getServiceFactory().baseUrl().toString(), p.getMap()));
    }
}
