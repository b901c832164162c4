package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.GetContentListByCategoryParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByRelativeParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;
import com.dravator.basic.dao.model.params.subscribe.SearchLiveTypeParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface MediaNewsListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleMediaNewsList(NewsContentResult result);

        void handleLiveList(NewsContentResult result);

        void handlePushUrl(RequestPushUrlParams params, GetPushUrlResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestMediaNewsList(GetContentListByTypeParams params);

        void requestMediaNewsList(GetContentListByCategoryParams params);

        void requestMediaNewsList(GetContentListByRelativeParams params);

        void requestLiveList(SearchLiveTypeParams params);

        void requestPushUrl(RequestPushUrlParams params);
    }
}
