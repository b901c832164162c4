package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface SubscribeNewsListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleFollowListResult(NewsContentResult result);
        void handleHotListResult(NewsContentResult result);
        void handleNewsList(NewsContentResult result);
        void handleRecommendListResult(SubscribeRecommendListResult result);
        void handleSearchDgMediaResult(SubscribeRecommendListResult result);
        void handleSearchListResult(NewsContentResult result);
    }

    interface Presenter extends IBasePresenter {

        void getMediaListByKeyword(SearchMediaItemParams params);

        void requestAttentionNewsList(String code,int pageNum);

        void requestFollowList(FollowListParams params);

        void requestHotList(HotListParams params);

        void requestMediaNewsByCode(String code, int pageNum);

        void requestRecommendList();

        void requestSearchList(HotListParams params);
    }
}
