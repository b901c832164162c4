package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.LeaderNewsContentParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LeaderNewsContentWrapper {

    interface View extends IBaseView<Presenter> {

        void handleLeaderNewsContent(NewsContentResult newsContentResult);
    }

    interface Presenter extends IBasePresenter {

        void requestLeaderNewsContent(LeaderNewsContentParams params);
    }
}
