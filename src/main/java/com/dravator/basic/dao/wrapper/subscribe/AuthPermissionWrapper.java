package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.MediaServiceListResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The services a certified media account may ask for.
 */
public interface AuthPermissionWrapper {

    interface View extends IBaseView<Presenter> {

        void handleGetMediaService(MediaServiceListResponse response);
    }

    interface Presenter extends IBasePresenter {

        void getMediaService(CommonParams params);
    }
}
