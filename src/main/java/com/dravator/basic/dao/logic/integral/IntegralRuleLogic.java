package com.dravator.basic.dao.logic.integral;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.IntegralRuleParams;
import com.dravator.basic.dao.model.response.integral.IntegralRuleResponse;

import app.api.ResponseExecutor;
import app.api.MainApi;
import app.ui.common.ApiResponse;

/**
 * The site's points rules.
 */
public class IntegralRuleLogic extends BaseLogic {

    public IntegralRuleLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        IntegralRuleParams p = (IntegralRuleParams) params;
        MainApi api = RetrofitManager.getInstance().create(MainApi.class);
        return ResponseExecutor.callAndConvert(IntegralRuleResponse.class, api.fetchIntegralRules(p.getMap()));
    }
}
