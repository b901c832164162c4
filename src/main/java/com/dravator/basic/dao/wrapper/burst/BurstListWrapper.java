package com.dravator.basic.dao.wrapper.burst;

import com.dravator.basic.dao.model.params.burst.MyBurstParams;
import com.dravator.basic.dao.model.response.burst.MyBurstResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The list of the user's tip-offs.
 */
public interface BurstListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleBurstListResult(MyBurstResult response);
    }

    interface Presenter extends IBasePresenter {

        void requestBurstList(MyBurstParams params);
    }
}
