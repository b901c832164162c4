package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

public interface RelatedRecomListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleResult(NewsContentResult result);
    }

    interface Presenter extends IBasePresenter {

        void getRecommendList(GetRelatedRecomListParams params);
    }
}
