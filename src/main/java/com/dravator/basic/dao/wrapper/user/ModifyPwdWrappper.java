package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.ModifyPwdParams;
import com.dravator.basic.dao.model.params.user.SetPwdParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The change-password page: a change from the old password, or a first password for a user without one.
 */
public interface ModifyPwdWrappper {

    interface View extends IBaseView<Presenter> {

        void handleModifyPwdResult(CommonResponse response);

        void handleSetPwd(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void modifyPwd(ModifyPwdParams params);

        void setPwd(SetPwdParams params);
    }
}
