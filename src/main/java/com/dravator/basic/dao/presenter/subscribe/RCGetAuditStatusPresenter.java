package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.subscribe.GetApplyRecordLogic;
import com.dravator.basic.dao.logic.subscribe.GetAuditStatusLogic;
import com.dravator.basic.dao.logic.subscribe.RegisterMediaDetailLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.GetApplyRecordParams;
import com.dravator.basic.dao.model.params.subscribe.RegisterMediaDetailParams;
import com.dravator.basic.dao.model.response.subscribe.ApplyRecordListBean;
import com.dravator.basic.dao.model.response.subscribe.AuditStatusBean;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.RCGetAuditStatusWrapper;

/**
 * The certification entry screen: the audit status of each media type, an application as it was
 * sent, and the details of a certified media account.
 */
public class RCGetAuditStatusPresenter extends BasePresenter<RCGetAuditStatusWrapper.View> implements RCGetAuditStatusWrapper.Presenter {

    public RCGetAuditStatusPresenter(Context context, RCGetAuditStatusWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getAuditStatus(CommonParams params) {
        request(params, GetAuditStatusLogic.class);
    }

    @Override
    public void getApplyRecord(GetApplyRecordParams params) {
        request(params, GetApplyRecordLogic.class);
    }

    @Override
    public void getMediaDetail(RegisterMediaDetailParams params) {
        request(params, RegisterMediaDetailLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (GetAuditStatusLogic.class.getName().equals(logic)) {
            mView.handleGetAuditStatus((AuditStatusBean) reply);
        } else if (GetApplyRecordLogic.class.getName().equals(logic)) {
            mView.handleApplyRecord((ApplyRecordListBean) reply);
        } else if (RegisterMediaDetailLogic.class.getName().equals(logic)) {
            mView.handleMediaDetail((MediaDetailBean) reply);
        }
    }
}
