package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.DGReporterBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

public interface DetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleAddCollect(NewsCollectBean result);

        void handleAddPraise(NewsPraiseBean result);

        void handleCancelCollect(NewsCollectBean result);

        void handleCancelPraise(NewsPraiseBean result);

        default void handleDelMedia(CommonResponse response) {}

        default void handleFollowMedia(CommonResponse response) {}

        void handleNewsDetailResult(NewsDetailResult result);

        void handleRelatedContent(NewsContentResult result);

        default void handleReporter(List<DGReporterBean> results) {}
    }

    interface Presenter extends IBasePresenter {

        void addCollect(AddCollectParams params);

        void addPraise(NewsAddPraiseParams params);

        void cancelCollect(CancelCollectParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void requestDelMedia(FollowMediaParams params);

        void requestFollowMedia(FollowMediaParams params);

        void requestHtml(String data);

        void requestNewsDetailResult(NewsDetailParams params);

        void requestRelatedContent(GetRelatedRecomListParams params);

        void requestReporter();

        void setContentType(int contentType);
    }
}
