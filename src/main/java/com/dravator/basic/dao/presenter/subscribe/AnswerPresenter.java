/*
 * Loads the current user's answers page by page through the VAnswerListByUserLogic request,
 * keeping the next page number in the inherited pageNum field. refresh always asks for page 1, and
 * loadMore asks for whatever pageNum holds. The reply handler reads the page number back from the
 * request params to choose between replacing and appending the list, then advances pageNum.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.VAnswerListByUserLogic;
import com.dravator.basic.dao.model.params.subscribe.AnswerParams;
import com.dravator.basic.dao.model.response.subscribe.AnswerResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.AnswerWrapper;

public class AnswerPresenter extends BasePresenter<AnswerWrapper.View> implements AnswerWrapper.Presenter {

    public AnswerPresenter(Context context, AnswerWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean isReLogin, String logic, int code, String msg) {
        mView.handleError(isReLogin, logic, code, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String uniqueSign, T response, P params) {
        if (VAnswerListByUserLogic.class.getName().equals(uniqueSign)) {
            // A reply for page 1 replaces the list and sets the next page to 2; any later page
            // appends and adds one. So after refresh and then two loadMore calls, the next request
            // is for page 4.
            if (((AnswerParams) params).getPageNum() == 1) {
                pageNum = 2;
                mView.handleRefreshList(((AnswerResponse) response).getList());
            } else {
                pageNum++;
                mView.handleLoadMoreList(((AnswerResponse) response).getList());
            }
        }
    }

    @Override
    public void loadMore() {
        AnswerParams params = new AnswerParams(UserManager2.getInstance().getUserId(), pageNum, pageSize);
        request(params, VAnswerListByUserLogic.class);
    }

    @Override
    public void refresh() {
        AnswerParams params = new AnswerParams(UserManager2.getInstance().getUserId(), 1, pageSize);
        request(params, VAnswerListByUserLogic.class);
    }
}
