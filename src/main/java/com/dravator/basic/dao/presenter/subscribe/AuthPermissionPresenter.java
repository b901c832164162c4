package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.subscribe.MediaServiceLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.MediaServiceListResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.AuthPermissionWrapper;

/**
 * The services a certified media account may ask for.
 */
public class AuthPermissionPresenter extends BasePresenter<AuthPermissionWrapper.View> implements AuthPermissionWrapper.Presenter {

    public AuthPermissionPresenter(Context context, AuthPermissionWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getMediaService(CommonParams params) {
        request(params, MediaServiceLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (MediaServiceLogic.class.getName().equals(logic)) {
            mView.handleGetMediaService((MediaServiceListResponse) reply);
        }
    }
}
