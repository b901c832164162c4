/*
 * Sends the subscribe screen's requests through the inherited request call, each tied to one logic
 * class: the recommend list, group lists, a group's media list, follow and unfollow.
 * handleSuccessReply then compares the reply tag with each logic class's full name, casts the
 * response to the type that view handler expects and passes it on. Channel lists take a separate
 * path through ChannelUtil's async callback and never reach handleSuccessReply.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.RequestGroupListByCodeLogic;
import com.dravator.basic.dao.logic.subscribe.RequestGroupMediaListByCodeLogic;
import com.dravator.basic.dao.logic.subscribe.RequestRecommendListLogic;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeRecommendListWrapper;

import app.helper.ChannelUtil;

public class SubscribeRecommendListPresenter extends BasePresenter<SubscribeRecommendListWrapper.View> implements SubscribeRecommendListWrapper.Presenter {

    public SubscribeRecommendListPresenter(Context mContext, SubscribeRecommendListWrapper.View mView) {
        super(mContext, mView);
    }

    @Override
    public void requestRecommendList() {
        // No params object is passed, unlike the other request calls. The reply is matched later
        // by RequestRecommendListLogic's class name.
        request(RequestRecommendListLogic.class);
    }

    @Override
    public void requestGroupMediaList(MediaItemListParams params) {
        request(params, RequestGroupMediaListByCodeLogic.class);
    }

    @Override
    public void requestGroupList(GetGroupListByCodeParams params) {
        request(params, RequestGroupListByCodeLogic.class);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // This call skips request, so it produces no tag and no handleError call. The result goes
        // to the view from the callback without passing through handleSuccessReply.
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                // Only this callback checks the view for null before using it. The request-based
                // paths call mView directly.
                if (mView != null) {
                    mView.handleChannelListByCode(result);
                }
            }
        });
    }

    @Override
    public void requestAddSubscribe(FollowMediaParams params) {
        // Follow and unfollow both take FollowMediaParams. Only the logic class differs, and that
        // class name decides whether handleAddSubscribe or handleDelSubscribe receives the reply.
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void requestDelSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    @Override
    public void handleError(boolean showToast, String tag, int errorCode, String errorMessage) {
        // Passes the error to the view unchanged, including the tag that tells the view which
        // request failed.
        mView.handleError(showToast, tag, errorCode, errorMessage);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String tag, T t, P params) {
        // A tag that matches none of the five class names is ignored. Each cast must match what
        // that logic returns. The recommend list and the group media list both yield
        // SubscribeRecommendListResult, and a wrong cast would throw ClassCastException.
        if (RequestRecommendListLogic.class.getName().equals(tag)) {
            mView.handleRecommendListResult((SubscribeRecommendListResult) t);
        } else if (FollowMediaLogic.class.getName().equals(tag)) {
            mView.handleAddSubscribe((CommonResponse) t);
        } else if (DelFollowMediaLogic.class.getName().equals(tag)) {
            mView.handleDelSubscribe((CommonResponse) t);
        } else if (RequestGroupMediaListByCodeLogic.class.getName().equals(tag)) {
            mView.handleGroupMediaListByCode((SubscribeRecommendListResult) t);
        } else if (RequestGroupListByCodeLogic.class.getName().equals(tag)) {
            mView.handleGroupListByCode((MediaGroupListResult) t);
        }
    }
}
