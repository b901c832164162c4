package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LiveAppointWrapper {

    interface View extends IBaseView<Presenter> {

        default void handleCancelAdvance(int position) {}

        default void handleDoAdvance(int position) {}

        default void handleLiveMergeResult(NewsLiveMergeData newsLiveMergeData) {}

        void handleLiveResult(NewsContentResult newsContentResult);
    }

    interface Presenter extends IBasePresenter {

        void cancelAdvance(String liveId, int position);

        void doAdvance(String liveId, int position);

        void requestLiveList(int pageIndex, int pageSize, int state, int listType);

        void requestLiveListByState(int pageIndex);
    }
}
