package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.SlowLiveResponse;
import com.dravator.basic.dao.model.params.allive.GetGiftListParams;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.params.live.LiveActivityParams;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.params.live.LiveIdParam;
import com.dravator.basic.dao.model.params.live.LivePraiseCountParams;
import com.dravator.basic.dao.model.params.live.LiveReportParams;
import com.dravator.basic.dao.model.params.live.SlowLiveParam;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LiveActivityWrapper {

    interface View extends IBaseView<Presenter> {
        void handleActivityResult(NewsDetailResult result);
        void handleAdDetail(GiftListResponse result);
        void handleAdList(GiftListResponse result);
        void handleAddCollect(NewsDetailResult result);
        void handleAddPraise(NewsDetailResult result);
        void handleCancelAdvance(NewsDetailResult result);
        void handleCancelCollect(NewsDetailResult result);
        void handleCancelPraise(NewsDetailResult result);
        void handleDoAdvance(NewsDetailResult result);
        void handleGetGiftList(GiftListResponse result);
        void handleGetUserSig(GiftListResponse result);
        void handleLiveComment(NewsDetailResult result);
        void handleLiveReportList(NewsDetailResult result);
        void handleLiveWatchNum(NewsPropertiesBean result);
        void handleMyAccount(GiftListResponse result);
        void handleNewsDetailResult(NewsDetailResult result);
        void handlePersonalIntegral(GiftListResponse result);
        void handleRechargePreset(GiftListResponse result);
        void handleSendGift(GiftListResponse result);
        void handleSlowLiveRealUrl(SlowLiveResponse result);
        void showGiftReward(Object result);
    }

    interface Presenter extends IBasePresenter {

        void addCollect(AddCollectParams params);

        void addLiveComment(AddLiveCommentParams params);

        void addPraise(LiveAddPraiseParams params);

        void addVisitCount(AddReadCountParams params);

        void cancelCollect(CancelCollectParams params);

        void cancelPraise(LiveAddPraiseParams params);

        void getGiftList(GetGiftListParams params);

        void getRechargePreset();

        void getUserSig(LiveUserSignParams params);

        void queryGiftRewardConfig(LiveIdParam params);

        void queryIntegral();

        void queryMyAccount();

        void requestActivityResult(LiveActivityParams params);

        void requestAdDetail(LiveAdListParams params);

        void requestAdList(LiveAdListParams params);

        void requestCancelAdvance(DoAdvanceParams params);

        void requestDoAdvance(DoAdvanceParams params);

        void requestLiveRead(String liveId);

        void requestLiveReportList(LiveReportParams params);

        void requestNewsDetailResult(NewsDetailParams params);

        void requestPraiseCountResult(LivePraiseCountParams params);

        void requestSlowLiveRealUrl(SlowLiveParam params);

        void sendGift(NewsLiveSendGiftParams params);
    }
}
