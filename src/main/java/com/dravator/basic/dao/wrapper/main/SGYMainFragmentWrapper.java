package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.SixShuangResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.main.SGYMainFragmentPresenter;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface SGYMainFragmentWrapper {

    interface View extends IBaseView<Presenter> {

        void handle15qNewsRequest(ChannelBean result);

        void handle24HoursNewsRequest(NewsContentResult result);

        void handleHomeResult(SGYMainFragmentPresenter.HomeData homeData);

        /** The hot list (the home data's rebangNews) above the channels. */
        void handleHotNewsRequest(NewsContentResult result);

        void handlePoliticalRequest(ChannelListResult channelLi);

        void handleSixShuangRequest(SixShuangResult shuangBean);

        void handleWZBKRequest(ChannelListResult channelLi);

        void handleXWMNewsRequest(NewsContentResult newsContentResult);

        void handleXWMRequest(ChannelListResult channelLi);
    }

    interface Presenter extends IBasePresenter {

        void requestNewsAndChannelData();

        void requestSGYHomeData(String bannerCode, String secondLiveCode, String channelCode, String secondBannerCode);
    }
}
