package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface SubscribeRecommendListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleAddSubscribe(CommonResponse result);

        void handleChannelListByCode(ChannelListResult result);

        void handleDelSubscribe(CommonResponse result);

        void handleGroupListByCode(MediaGroupListResult result);

        void handleGroupMediaListByCode(SubscribeRecommendListResult result);

        void handleRecommendListResult(SubscribeRecommendListResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestAddSubscribe(FollowMediaParams params);

        void requestChannelListByCode(ChannelListParams params);

        void requestDelSubscribe(FollowMediaParams params);

        void requestGroupList(GetGroupListByCodeParams params);

        void requestGroupMediaList(MediaItemListParams params);

        void requestRecommendList();
    }
}
