package com.dravator.basic.dao.presenter.burst;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.burst.BurstDetailLogic;
import com.dravator.basic.dao.model.params.burst.BurstDetailParams;
import com.dravator.basic.dao.model.response.burst.BurstDetailResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.burst.BurstDetailWrapper;

/**
 * A tip-off's page.
 */
public class BurstDetailPresenter extends BasePresenter<BurstDetailWrapper.View> implements BurstDetailWrapper.Presenter {

    public BurstDetailPresenter(Context context, BurstDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestBurstDetail(BurstDetailParams params) {
        request(params, BurstDetailLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, BurstDetailLogic.class.getName())) {
            mView.handleBurstDetailResult((BurstDetailResult) reply);
        }
    }
}
