package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.user.RetrievePwdLogic;
import com.dravator.basic.dao.logic.user.SendForgotPwdCodeLogic;
import com.dravator.basic.dao.logic.user.SendLoginCodeLogic;
import com.dravator.basic.dao.model.params.user.RetrievePwdParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.FindPwdWrapper;

/**
 * The forgotten-password page: SMS codes for the phone, and the new password set with one.
 */
public class FindPwdPresenter extends BasePresenter<FindPwdWrapper.View> implements FindPwdWrapper.Presenter {

    public FindPwdPresenter(Context context, FindPwdWrapper.View view) {
        super(context, view);
    }

    @Override
    public void sendLoginCode(SendCodeParams params) {
        request(params, SendLoginCodeLogic.class);
    }

    @Override
    public void sendForgotPwdCode(SendCodeParams params) {
        request(params, SendForgotPwdCodeLogic.class);
    }

    @Override
    public void retrievePwd(RetrievePwdParams params) {
        request(params, RetrievePwdLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, SendLoginCodeLogic.class.getName())) {
            mView.handleSendCodeResult((CommonResponse) reply);
        } else if (TextUtils.equals(logic, SendForgotPwdCodeLogic.class.getName())) {
            mView.handleSendForgotPwdCodeResult((CommonResponse) reply);
        } else if (TextUtils.equals(logic, RetrievePwdLogic.class.getName())) {
            mView.handleRetrieveResult((CommonResponse) reply);
        }
    }
}
