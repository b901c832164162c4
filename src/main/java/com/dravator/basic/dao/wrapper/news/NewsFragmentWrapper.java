package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.LabelNewsParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.rft.EPGParams2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface NewsFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        default void handleLeaderCardData(LeaderHomeCardBean data) {
        }

        default void handleSignInActivity(int action, SignInActivityResponse data, ActivitySignInRuleBean bean) {
        }


        default void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params) {}

        default void handleBannerResult(NewsContentResult newsIndex) {}

        default void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params) {}

        default void handleChannelInfo(ChannelInfoResponse channelInfoResponse) {}

        default void handleChannelListByCode(ChannelListResult result) {}

        default void handleMergeEPGNewsListResult(NewsContentResult result) {}

        default void handleNewsListResult(NewsContentResult newsResult) {}

        default void handleNewsLiveProgramList(NewsLiveProgramResponse newsLiveProgramResponse) {}

        default void handleStyleCardContents(NewsContentResult newsContentResult) {}

        default void updateStyleCardData(String newsId) {}
    }

    interface Presenter extends IBasePresenter {

        void getSignInActivity(int type, String activityId, String ruleId);

        void requestAlreadyPraise(AlreadyPraiseVideoListParams params);

        void requestChannelAllContents(ChannelBean channelBean, GetChannelAllContentsParams params);

        void requestChannelAllContentsRx(ChannelBean channelBean, int pageNum, int pageSize);

        void requestChannelInfo(ChannelInfoParams params);

        void requestChannelListByCode(ChannelListParams params);

        void requestEPG(EPGParams2 params, NewsContentResult newsResult);

        void requestLeaderCardData();

        void requestLiveProgram(NewsLiveProgramParams params);

        void requestNewsByLabel(LabelNewsParams params);

        void requestNewsBySiteCode(GetNewsBySiteCodeParams params);

        void requestNewsData(ChannelBean channelBean, int pageNum,boolean isFirstLoad);

        void requestNewsData(ChannelBean channelBean, int pageNum);

        void requestNewsData(boolean isShowBannerRequest, boolean isShowStyleCardRequest, boolean isShowStickyNewsRequest, ChannelBean channelBean, int pageNum);

        void requestNewsData(boolean isShowBannerRequest, boolean isShowStyleCardRequest, boolean isShowStickyNewsRequest, boolean isShowNewsListRequest, ChannelBean channelBean, int pageNum);

        void requestNewsListResult(NewsContentListParams params);

        void requestStyleCardContents(StyleCardContentsParams params);

        void requestTwoChildChannelList(ChannelListParams channelListParams, ChannelListParams channelListParams2);
    }
}
