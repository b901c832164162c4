package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.RetrievePwdParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The forgotten-password page: SMS codes for the phone, and the new password set with one.
 */
public interface FindPwdWrapper {

    interface View extends IBaseView<Presenter> {

        void handleSendCodeResult(CommonResponse response);

        void handleSendForgotPwdCodeResult(CommonResponse response);

        void handleRetrieveResult(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void sendLoginCode(SendCodeParams params);

        void sendForgotPwdCode(SendCodeParams params);

        void retrievePwd(RetrievePwdParams params);
    }
}
