package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface STNewsListFragmentWrapper {

    interface View extends IBaseView<Presenter> {

        void handleDoAdvance(int position, int type);

        void handleLiveResult(NewsContentResult result, int position);
    }

    interface Presenter extends IBasePresenter {

        void doAdvance(String liveId, int position, int type);

        void requestLiveListByState(NewsContentResult newsContent);
    }
}
