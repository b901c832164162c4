package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.subscribe.AuthGroupLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.AuthGroupWrapper;

/**
 * The groups a certified media account may join.
 */
public class AuthGroupPresenter extends BasePresenter<AuthGroupWrapper.View> implements AuthGroupWrapper.Presenter {

    public AuthGroupPresenter(Context context, AuthGroupWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getGroup(CommonParams params) {
        request(params, AuthGroupLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (AuthGroupLogic.class.getName().equals(logic)) {
            mView.handleGetGroup((AuthGroupListBean) reply);
        }
    }
}
