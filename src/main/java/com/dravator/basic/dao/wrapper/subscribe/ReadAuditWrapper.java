package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.ReadAuditParams;
import com.dravator.basic.dao.model.response.subscribe.ReadAuditResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * One certification audit message, marked read when it is opened.
 */
public interface ReadAuditWrapper {

    interface View extends IBaseView<Presenter> {

        void handleReadAudit(ReadAuditResponse data);
    }

    interface Presenter extends IBasePresenter {

        void requestReadAudit(ReadAuditParams params);
    }
}
