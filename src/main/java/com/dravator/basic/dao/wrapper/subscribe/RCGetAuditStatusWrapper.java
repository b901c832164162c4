package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.GetApplyRecordParams;
import com.dravator.basic.dao.model.params.subscribe.RegisterMediaDetailParams;
import com.dravator.basic.dao.model.response.subscribe.ApplyRecordListBean;
import com.dravator.basic.dao.model.response.subscribe.AuditStatusBean;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The certification entry screen: the audit status of each media type, and the application or
 * media details that a passed or refused certification opens with.
 */
public interface RCGetAuditStatusWrapper {

    interface View extends IBaseView<Presenter> {

        void handleGetAuditStatus(AuditStatusBean auditStatusBean);

        void handleApplyRecord(ApplyRecordListBean recordListBean);

        void handleMediaDetail(MediaDetailBean mediaDetailBean);
    }

    interface Presenter extends IBasePresenter {

        void getAuditStatus(CommonParams params);

        void getApplyRecord(GetApplyRecordParams params);

        void getMediaDetail(RegisterMediaDetailParams params);
    }
}
