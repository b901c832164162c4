package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.live.LiveNewSearchListParams;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LiveNewAppointWrapper {

    interface View extends IBaseView<Presenter> {

        default void handleDoAdvance(int position, int type) {}

        default void handleLiveMergeResult(NewsLiveMergeData2 newsLiveMergeData) {}

        void handleLiveResult(NewsLiveContentResult newsLiveContentResult);
    }

    interface Presenter extends IBasePresenter {

        void doAdvance(String liveId, int position, int type);

        default void requestColumnLiveList(String columnCode, int pageNum, int pageSize, int liveState,int type) {
        }

        default void requestColumnLiveListByCode(String columnCode,int pageNum) {
        }

        default void requestColumnPreviewLive(String columnCode, int pageNum) {
        }

        void requestLiveList(int pageNum, int pageSize, int liveState,int type);

        void requestLiveListByState(int pageNum);

        void requestSearchLiveList(LiveNewSearchListParams params);
    }
}
