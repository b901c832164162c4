package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.subscribe.RequestOtherSiteLogic;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.OtherSiteWrapper;

/**
 * The other site that a content comes from: its name, logo and download address, from its site
 * file.
 */
public class OtherSitePersenter extends BasePresenter<OtherSiteWrapper.View> implements OtherSiteWrapper.Presenter {

    public OtherSitePersenter(Context context, OtherSiteWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestOtherSiteInfo(OtherSiteParams params) {
        request(params, RequestOtherSiteLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestOtherSiteLogic.class.getName().equals(logic)) {
            mView.handleOtherSiteInfo((OtherSiteResult) reply);
        }
    }
}
