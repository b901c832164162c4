package com.dravator.basic.dao.wrapper.burst;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.burst.UploadBurstInfoParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The tip-off form: sending one tip-off with its files.
 */
public interface BurstSubmitWrapper {

    interface View extends IBaseView<Presenter> {

        void handleSubmitBurstResult(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void submitBurst(UploadBurstInfoParams params);
    }
}
