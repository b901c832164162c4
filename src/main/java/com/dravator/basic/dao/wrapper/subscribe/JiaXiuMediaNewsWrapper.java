package com.dravator.basic.dao.wrapper.subscribe;

import java.util.List;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface JiaXiuMediaNewsWrapper {

    interface View extends IBaseView<Presenter> {

        void handleAddSubscribe(String mediaId);

        void handleDelSubscribe(String mediaId);

        void handleNewsList(List<NewsItemBean> items);
    }

    interface Presenter extends IBasePresenter {

        void requestAddSubscribe(String mediaId);

        void requestAttentionNewsList(String code, int pageNum);

        void requestDelSubscribe(String mediaId);

        void requestMediaNewsByCode(String code, int pageNum);
    }
}
