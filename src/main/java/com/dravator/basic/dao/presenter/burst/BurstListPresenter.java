package com.dravator.basic.dao.presenter.burst;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.burst.MyBurstListLogic;
import com.dravator.basic.dao.model.params.burst.MyBurstParams;
import com.dravator.basic.dao.model.response.burst.MyBurstResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.burst.BurstListWrapper;

/**
 * The list of the user's tip-offs.
 */
public class BurstListPresenter extends BasePresenter<BurstListWrapper.View> implements BurstListWrapper.Presenter {

    public BurstListPresenter(Context context, BurstListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestBurstList(MyBurstParams params) {
        request(params, MyBurstListLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, MyBurstListLogic.class.getName())) {
            mView.handleBurstListResult((MyBurstResult) reply);
        }
    }
}
