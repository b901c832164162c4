package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface EPGWrapper {

    interface View extends IBaseView<Presenter> {

        void handleEPGResult(EPGResult epgResult);
    }

    interface Presenter extends IBasePresenter {

        void requestEPG(EPGParams params);
    }
}
