package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface GetMediaInfoWarpper {

    interface View extends IBaseView<Presenter> {

        void handleAddSubscribe(CommonResponse response);

        void handleChannelListByCode(ChannelListResult result);

        void handleDelSubscribe(CommonResponse response);

        void handleMediaInfo(MediaBean mediaBean);

        void handleOtherSiteMedia(MediaBean mediaBean);
    }

    interface Presenter extends IBasePresenter {

        void addSubscribe(FollowMediaParams followMediaParams);

        void delSubscribe(FollowMediaParams followMediaParams);

        void getMediaInfo(GetMediaInfoParams paramsl);

        void getMediaInfoByCode(GetMediaInfoByCodeParams params);

        void requestChannelListByCode(ChannelListParams params);
    }
}
