package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.NewsRecommParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

public interface PartyWrapper {

    interface View extends IBaseView<Presenter> {

        /** A page of the recommendation feed; refresh is true for the first page. */
        void handleNewsRecommResult(boolean refresh, List<NewsItemBean> list);

        void handleNewsPropertiesResult(NewsPropertiesResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestNewsRecommResult(NewsRecommParams params);
    }
}
