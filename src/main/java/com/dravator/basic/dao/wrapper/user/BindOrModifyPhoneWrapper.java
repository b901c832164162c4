package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The bind-phone and change-phone page: SMS codes, the check whether the phone is taken, and the binding or change itself.
 */
public interface BindOrModifyPhoneWrapper {

    interface View extends IBaseView<Presenter> {

        void handleSendCodeResult(CommonResponse response);

        void handleIsNeedMergeResult(IsNeedMergeResult response);

        void handleBindPhoneResult(BindPhoneResult response);

        void handleModifyPhoneResult(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void sendCode(SendCodeParams params);

        void sendChangePhoneCode(SendCodeParams params);

        void isNeedMerge(IsNeedMergeParams params);

        void bindPhone(BindPhoneParams params);

        void modifyPhone(ChangePhoneParams params);
    }
}
