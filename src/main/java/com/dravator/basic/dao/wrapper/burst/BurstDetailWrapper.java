package com.dravator.basic.dao.wrapper.burst;

import com.dravator.basic.dao.model.params.burst.BurstDetailParams;
import com.dravator.basic.dao.model.response.burst.BurstDetailResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * A tip-off's page.
 */
public interface BurstDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleBurstDetailResult(BurstDetailResult response);
    }

    interface Presenter extends IBasePresenter {

        void requestBurstDetail(BurstDetailParams params);
    }
}
