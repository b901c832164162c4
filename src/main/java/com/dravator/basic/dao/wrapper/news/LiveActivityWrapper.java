package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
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

        void handleNewsDetailResult(NewsDetailResult result);

        void handleLiveComment(CommonResponse result);

        void handleLiveReportList(LiveReportListResult result);

        void handleAddPraise(NewsPraiseBean result);

        void handleCancelPraise(NewsPraiseBean result);

        void handleCancelAdvance(DoAdvanceResult result);

        void handleDoAdvance(DoAdvanceResult result);

        void handleActivityResult(LiveActivityBaseResult result);

        void handleGetGiftList(GiftListResponse result);

        void handlePersonalIntegral(PersonalIntegralResponse result);

        void handleMyAccount(MyAccountResponse result);

        void handleSendGift(SendGiftResponse result);

        void handleRechargePreset(RechargePresetResponse result);

        void handleGetUserSig(NewsLiveUserSigBean result);

        void handleAdList(ADListResponse result);

        void handleAdDetail(ADDetailResponse result);

        void showGiftReward(boolean canReward);

        void handleAddCollect(NewsCollectBean result);

        void handleCancelCollect(NewsCollectBean result);

        void handleSlowLiveRealUrl(SlowLiveResponse result);

        void handleLiveWatchNum(NewsPropertiesBean result);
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
