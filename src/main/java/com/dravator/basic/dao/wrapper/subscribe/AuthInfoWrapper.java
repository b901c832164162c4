package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.AuthInfoParams;
import com.dravator.basic.dao.model.response.subscribe.AuthInfoResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The list of the user's certification audit messages, a page at a time.
 */
public interface AuthInfoWrapper {

    interface View extends IBaseView<Presenter> {

        void handleReviewList(AuthInfoResponse response);
    }

    interface Presenter extends IBasePresenter {

        void requestReviewList(AuthInfoParams params);
    }
}
