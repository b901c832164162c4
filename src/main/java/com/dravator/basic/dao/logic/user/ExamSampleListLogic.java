package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.ExamListParams;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;

import app.api.ResponseExecutor;
import app.api.MainApi;
import app.ui.common.ApiResponse;

/**
 * One page of the answer-book's questions and answers.
 */
public class ExamSampleListLogic extends BaseLogic {

    public ExamSampleListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        ExamListParams p = (ExamListParams) params;
        MainApi api = RetrofitManager.getInstance().create(MainApi.class);
        return ResponseExecutor.callAndConvert(ExamScoreListBean.class, api.fetchExamSamples(RetrofitManager.getInstance().getServiceFactory().baseUrl().toString(), p.getMap()));
    }
}
