package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.response.LiveChannelListResult;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LiveFullscreenChannelWrapper {

    interface View extends IBaseView<Presenter> {
        /** The live channels; the column lists that only request a column's lives leave it empty. */
        default void handleChannelList(LiveChannelListResult result) {
        }

        void handleChannelListById(NewsLiveContentResult listBeanResult);
    }

    interface Presenter extends IBasePresenter {

        void requestChannelList();

        void requestColumnLiveList(ChannelLiveListparams params);
    }
}
