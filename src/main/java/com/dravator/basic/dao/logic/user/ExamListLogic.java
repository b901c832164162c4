package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.ExamListParams;
import com.dravator.basic.dao.model.response.user.ExamListBean;

import app.api.ResponseExecutor;
import app.api.MainApi;
import app.ui.common.ApiResponse;

/**
 * One page of the answer-book's exams.
 */
public class ExamListLogic extends BaseLogic {

    public ExamListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        ExamListParams p = (ExamListParams) params;
        MainApi api = RetrofitManager.getInstance().create(MainApi.class);
        return ResponseExecutor.callAndConvert(ExamListBean.class, api.fetchExamList(RetrofitManager.getInstance().getServiceFactory().baseUrl().toString(), p.getMap()));
    }
}
