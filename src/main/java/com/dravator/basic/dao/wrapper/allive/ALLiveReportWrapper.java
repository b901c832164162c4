package com.dravator.basic.dao.wrapper.allive;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.allive.ALAddInformParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Reporting a live room or its content: the reasons, the reader's words and the chosen pictures.
 */
public interface ALLiveReportWrapper {

    interface View extends IBaseView<Presenter> {
        /** The report was taken (a successful reply); failures go to handleError. */
        void handlePostReportInfo(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {
        void postReportInfo(ALAddInformParams params);
    }
}
