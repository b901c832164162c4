package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.paper.PaperPeriodParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.model.response.paper.PaperPeriodResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface XAReadNewsPaperChannelWrapper {

    interface View extends IBaseView<Presenter> {

        default void handlePaperDetail(PaperPeriodResult response) {
        }

        void handlePaperLastPeriod(PaperLastPeriodResult response);
    }

    interface Presenter extends IBasePresenter {

        void requestPaperDetail(PaperPeriodParams params);

        void requestPaperLastPeriod(CommonParams params);
    }
}
