package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.ArrayList;

/**
 * The list of the user's collected media-account items: pages of it, and removing an item.
 */
public interface CollectionMediaWrapper {

    interface View extends IBaseView<Presenter> {

        void handleRefreshList(ArrayList<CollectionMediaBean> list);

        void handleLoadMoreList(ArrayList<CollectionMediaBean> list);

        void handleDeleteSuccess(CommonResponse response, String contentId);
    }

    interface Presenter extends IBasePresenter {

        void refresh();

        void loadMore();

        void deleteCollection(String contentId, String mediaId);
    }
}
