/*
 * Pages through the current user's left messages via the LeaveMessageListByUserLogic request,
 * using the inherited pageNum as the next page to load. refresh always asks for page 1, and
 * loadMore asks for pageNum. The reply handler reads the page number back from the request params
 * to choose between replacing and appending the list. Only a reply whose success flag is set moves
 * pageNum or reaches the view.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.LeaveMessageListByUserLogic;
import com.dravator.basic.dao.model.params.subscribe.LeaveMessageParams;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageBean;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.LeaveMessageWrapper;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessagePresenter extends BasePresenter<LeaveMessageWrapper.View> implements LeaveMessageWrapper.Presenter {
    public LeaveMessagePresenter(Context context, LeaveMessageWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean isReLogin, String logic, int code, String msg) {
        mView.handleError(isReLogin, logic, code, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String uniqueSign, T response, P params) {
        if (LeaveMessageListByUserLogic.class.getName().equals(uniqueSign)) {
            LeaveMessageParams leaveMessageParams = (LeaveMessageParams) params;
            // A failed reply is ignored here and leaves pageNum unchanged, so the next loadMore
            // asks for the same page again.
            if (response._success) {
                List<LeaveMessageBean> list = new ArrayList<>();
                int pageNum = leaveMessageParams.getPageNum();
                // Page 1 resets the next page to 2, and a later page adds one. So a reply for page
                // 3, with pageNum at 3, leaves it at 4.
                if (pageNum == 1) {
                    for (int i = 0; i < 10; i++) {
                        list.add(new LeaveMessageBean());
                    }
                    this.pageNum = 2;
                    mView.handleRefreshList(((LeaveMessageResponse) response).getList());
                } else {
                    for (int i = 0; i < 10; i++) {
                        list.add(new LeaveMessageBean());
                    }
                    this.pageNum++;
                    mView.handleLoadMoreList(((LeaveMessageResponse) response).getList());
                }
            }
        }
    }

    @Override
    public void loadMore() {
        // Uses the page number left by the last successful reply, which is 2 right after a
        // successful refresh.
        LeaveMessageParams params = new LeaveMessageParams(UserManager2.getInstance().getUserId(), pageNum, pageSize);
        request(params, LeaveMessageListByUserLogic.class);
    }

    @Override
    public void refresh() {
        // Passing 1 instead of pageNum makes refresh independent of how far loading had got, and
        // its reply resets pageNum.
        LeaveMessageParams params = new LeaveMessageParams(UserManager2.getInstance().getUserId(), 1, pageSize);
        request(params, LeaveMessageListByUserLogic.class);
    }
}
