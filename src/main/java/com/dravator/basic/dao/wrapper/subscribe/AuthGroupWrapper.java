package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The groups a media account may join when it is certified.
 */
public interface AuthGroupWrapper {

    interface View extends IBaseView<Presenter> {

        void handleGetGroup(AuthGroupListBean data);
    }

    interface Presenter extends IBasePresenter {

        void getGroup(CommonParams params);
    }
}
