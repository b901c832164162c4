/*
 * Pages through the current user's collected media and cancels single collections, using the user
 * id from UserManager2 for both. refresh and loadMore send MineCollectionParams through request.
 * handleSuccessReply reads the page number back from those params to decide whether the list
 * replaces or extends the view's data, and it advances the inherited pageNum.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.CancelMediaCollectionLogic;
import com.dravator.basic.dao.logic.user.CollectionMediaListByUserLogic;
import com.dravator.basic.dao.model.params.subscribe.MineCollectionParams;
import com.dravator.basic.dao.model.params.user.CancelMediaCollectionParams;
import com.dravator.basic.dao.model.response.user.CollectionMediaResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.CollectionMediaWrapper;

public class CollectionMediaPresenter extends BasePresenter<CollectionMediaWrapper.View> implements CollectionMediaWrapper.Presenter {

    public CollectionMediaPresenter(Context mContext, CollectionMediaWrapper.View mView) {
        super(mContext, mView);
    }

    @Override
    public void refresh() {
        // Resetting pageNum to 1 sends the reply down the refresh branch, which then sets pageNum
        // to 2.
        pageNum = 1;
        request(new MineCollectionParams(UserManager2.getInstance().getUserId(), pageNum, pageSize), CollectionMediaListByUserLogic.class);
    }

    @Override
    public void loadMore() {
        // Sends the current pageNum without changing it. pageNum advances only in
        // handleSuccessReply, so until a reply arrives, repeated calls send the same page number.
        request(new MineCollectionParams(UserManager2.getInstance().getUserId(), pageNum, pageSize), CollectionMediaListByUserLogic.class);
    }

    @Override
    public void deleteCollection(String contentId,String type) {
        request(new CancelMediaCollectionParams(contentId,UserManager2.getInstance().getUserId(),type), CancelMediaCollectionLogic.class);
    }

    @Override
    public void handleError(boolean isShowLoading, String tag, int errorCode, String errorMessage) {
        mView.handleError(isShowLoading, tag, errorCode, errorMessage);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String tag, T response, P params) {
        if (TextUtils.equals(CollectionMediaListByUserLogic.class.getName(), tag)) {
            // The branch is chosen by the page in the echoed params, not by the field. A page-1
            // reply sets pageNum to 2 so the next loadMore asks for page 2; a reply for page 2
            // moves it to 3.
            if (((MineCollectionParams) params).getPageNum() == 1) {
                pageNum = 2;
                mView.handleRefreshList(((CollectionMediaResponse) response).getList());
            } else {
                pageNum++;
                mView.handleLoadMoreList(((CollectionMediaResponse) response).getList());
            }
        }else if (TextUtils.equals(tag, CancelMediaCollectionLogic.class.getName())) {
            // The content id comes from the request params because the reply is a plain
            // CommonResponse. The view uses it to know which item was cancelled.
            mView.handleDeleteSuccess((CommonResponse) response, ((CancelMediaCollectionParams)params).getContentId());
        }
    }
}
