package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.SetInviteCodeParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The invite code page: entering who invited the user.
 */
public interface SetInviteCodeWrapper {

    interface View extends IBaseView<Presenter> {

        void handleSetInviteCodeResult(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void setInviteCode(SetInviteCodeParams params);
    }
}
