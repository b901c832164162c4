package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface UrlSearchFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelAllContentsResult(NewsContentResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestChannelAllContents(GetChannelAllContentsParams params);
    }
}
