package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface NewsShortVideoFragmentWrapper {

    interface View extends IBaseView<Presenter> {

        void handleBannerResult(NewsContentResult newsContentResult);

        void handleNewsListResult(NewsContentResult newsContentResult);

        void handleNewsDetailResult(NewsDetailResult newsDetailResult);

        void handleMediaDetail(MediaBean mediaBean);

        void handleShortVideoBindDataResult(ShortVideoBindDataResult bindDataResult);

        void handleOtherSiteInfo(OtherSiteResult otherSiteResult, String otherSiteId);

        void handleAddPraise(NewsPraiseBean praiseBean, NewsAddPraiseParams params);

        void handleCancelPraise(NewsPraiseBean praiseBean, NewsAddPraiseParams params);

        void handleMediaAddPraise(NewsPraiseBean praiseBean);

        void handleMediaDelPraise(NewsPraiseBean praiseBean);

        void handleAddCollect(NewsCollectBean newsCollectBean, String contentId);

        void handleCancelCollect(NewsCollectBean newsCollectBean, String contentId);

        void handleMediaAddCollect(CommonResponse response, String contentId);

        void handleMediaDelCollect(CommonResponse response, String contentId);

        void handleFollowMedia(CommonResponse response, FollowMediaParams params);
    }

    interface Presenter extends IBasePresenter {

        void requestNewsListResult(NewsContentListParams params);

        void requestShareNewsListResult(GetNewsBySiteCodeParams params);

        void requestStyleCardContents(StyleCardContentsParams params);

        void requestRecommendVideoList(RecommendVideoListParam params);

        void requestAlreadyPraise(AlreadyPraiseVideoListParams params);

        void requestNewsDetailResult(NewsDetailParams params);

        void requestMediaDetail(MediaContentDetailParams params);

        void requestVideoBindData(ShortVideoParams params);

        void requestOtherSiteInfo(OtherSiteParams params);

        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);

        void mediaAddCollect(MediaAddCollectParams params);

        void mediaDelCollect(MediaAddCollectParams params);

        void requestFollowMedia(FollowMediaParams params);
    }
}
