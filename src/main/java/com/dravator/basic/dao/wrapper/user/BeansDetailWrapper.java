package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.AccountDetailListParams;
import com.dravator.basic.dao.model.response.user.AccountDetailListResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The beans page: pages of the user's bean account.
 */
public interface BeansDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleAccountDetailList(AccountDetailListResponse response);
    }

    interface Presenter extends IBasePresenter {

        void getAccountDetailList(AccountDetailListParams params);
    }
}
