package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface SearchNewsFragmentWrapper {

    interface View extends IBaseView<Presenter> {

        void handleChannelAllContentsResult(NewsContentResult result);

        default void handleSearchDgMediaResult(SubscribeRecommendListResult result) {}

        default void handleSearchVodResult(VodProgramListResult result) {}
    }

    interface Presenter extends IBasePresenter {

        void getMediaListByKeyword(SearchMediaItemParams params);

        void requestChannelAllContents(GetChannelAllContentsParams params);

        void requestNewsListByType(ClassifySearchNewsParam param);

        void requestSearchVod(GetChannelAllContentsParams params);
    }
}
