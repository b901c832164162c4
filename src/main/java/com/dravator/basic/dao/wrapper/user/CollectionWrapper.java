package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.ArrayList;

/**
 * The list of the user's collected content: pages of it, and removing an item.
 */
public interface CollectionWrapper {

    interface View extends IBaseView<Presenter> {

        void handleRefreshList(ArrayList<CollectionBean> list);

        void handleLoadMoreList(ArrayList<CollectionBean> list);

        void handleDeleteSuccess(NewsCollectBean response, CancelCollectParams params);
    }

    interface Presenter extends IBasePresenter {

        void refresh();

        void loadMore();

        void deleteCollection(String id, int type);
    }
}
