package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LeaderWrapper {

    interface View extends IBaseView<Presenter> {
        default void handleChannelType(int value) {}

        default void handleChannelListByCode(ChannelListResult result) {}

        void handleLeaderList(LeaderListResult leaderListResult);

        default void handleNewsListResult(NewsContentResult newsContentResult) {}
    }

    interface Presenter extends IBasePresenter {

        void requestChannelListByCode(ChannelListParams params);

        void requestFirstLeaderChannel();

        void requestLeaderList(int page, int type);

        void requestNewsData(NewsContentListParams params);
    }
}
