package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface OtherSiteWrapper {

    interface View extends IBaseView<Presenter> {

        void handleOtherSiteInfo(OtherSiteResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestOtherSiteInfo(OtherSiteParams params);
    }
}
