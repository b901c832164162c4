package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.FeedBackParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The feedback form: sending one feedback with its pictures.
 */
public interface FeedBackWrapper {

    interface View extends IBaseView<Presenter> {

        void handleFeedback(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void submitFeedback(FeedBackParams params);
    }
}
