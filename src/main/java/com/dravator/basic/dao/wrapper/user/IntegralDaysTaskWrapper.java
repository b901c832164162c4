package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.response.integral.IntegralDaysTaskResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The daily point tasks tab.
 */
public interface IntegralDaysTaskWrapper {

    interface View extends IBaseView<Presenter> {

        void handleIntegralDaysTaskResponse(IntegralDaysTaskResponse response);
    }

    interface Presenter extends IBasePresenter {

        void requestIntegralDaysTask();
    }
}
