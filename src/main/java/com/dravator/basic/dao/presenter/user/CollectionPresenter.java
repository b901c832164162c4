/*
 * Pages through the current user's collection list and cancels collected items. Listing uses
 * MineCollectionParams and deletion uses CancelCollectParams, and both go through the inherited
 * request call. handleSuccessReply tells the replies apart by comparing the tag with each logic
 * class's name. The inherited pageNum changes only when a list page replies, so the order of
 * replies decides which page loadMore asks for next.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.user.CollectionListByUserLogic;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MineCollectionParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.dao.model.response.user.CollectionResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.CollectionWrapper;

import java.util.ArrayList;

public class CollectionPresenter extends BasePresenter<CollectionWrapper.View> implements CollectionWrapper.Presenter {

    public CollectionPresenter(Context mContext, CollectionWrapper.View mView) {
        super(mContext, mView);
    }

    @Override
    public void refresh() {
        // Page 1 is passed as a literal and pageNum is left alone here. The reply handler sets
        // pageNum to 2 once page 1 arrives.
        request(new MineCollectionParams(UserManager2.getInstance().getUserId(), 1, pageSize), CollectionListByUserLogic.class);
    }

    @Override
    public void loadMore() {
        // Uses whatever pageNum the last reply left, for example 2 after a refresh and 3 after one
        // more page.
        request(new MineCollectionParams(UserManager2.getInstance().getUserId(), pageNum, pageSize), CollectionListByUserLogic.class);
    }

    @Override
    public void deleteCollection(String id, int type) {
        // No user id is attached here; the params hold only the item id and its int type.
        request(new CancelCollectParams(id, type), CancelCollectLogic.class);
    }


    @Override
    public void handleError(boolean isShowLoading, String tag, int errorCode, String errorMessage) {
        mView.handleError(isShowLoading, tag, errorCode, errorMessage);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String tag, T response, P params) {
        if (TextUtils.equals(CollectionListByUserLogic.class.getName(), tag)) {
            // The branch is decided by the page in the echoed params. Page 1 resets pageNum to 2
            // and replaces the view's list; any later page increments pageNum and appends.
            if (((MineCollectionParams) params).getPageNum() == 1) {
                ArrayList<CollectionBean> datas = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    datas.add(new CollectionBean());
                }
                pageNum = 2;
                mView.handleRefreshList(((CollectionResponse) response).getList());
            } else {
                pageNum++;
                mView.handleLoadMoreList(((CollectionResponse) response).getList());
            }
        } else if (TextUtils.equals(tag, CancelCollectLogic.class.getName())) {
            // The view receives both the NewsCollectBean reply and the original params, so it gets
            // the id and type that were cancelled.
            mView.handleDeleteSuccess((NewsCollectBean) response, (CancelCollectParams) params);
        }
    }
}
