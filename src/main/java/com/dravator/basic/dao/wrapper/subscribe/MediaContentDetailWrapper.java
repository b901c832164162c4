package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

public interface MediaContentDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleContentDetail(MediaBean mediaBean);

        void handleArticlesTxtInfo(GetArticlesTxtInfoResponse response);

        void handleRelatedContent(NewsContentResult result);

        void handleAddPraise(NewsPraiseBean bean);

        void handleDelPraise(NewsPraiseBean bean);

        void handleAddCollect(NewsCollectBean bean);

        void handleDelCollect(NewsCollectBean bean);

        void handleFollowMedia(CommonResponse response);

        void handleDelMedia(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void requestContentDetail(MediaContentDetailParams params);

        void requestArticlesTxtInfo(GetArticlesTxtInfoParams params);

        void requestRelatedContent(GetRelatedRecomListParams params);

        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        void mediaAddCollect(MediaAddCollectParams params);

        void mediaDelCollect(MediaAddCollectParams params);

        void requestFollowMedia(FollowMediaParams params);

        void requestDelMedia(FollowMediaParams params);
    }
}
