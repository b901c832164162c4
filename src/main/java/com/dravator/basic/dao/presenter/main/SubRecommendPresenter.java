/*
 * Follows or unfollows a media item and broadcasts the change on the default EventBus rather than
 * through a view. The presenter is built with a null view, so handleError shows the message as a
 * toast instead. handleSuccessReply turns each successful follow or unfollow into a
 * MediaFollowEvent carrying the media id.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;

import org.greenrobot.eventbus.EventBus;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;
import com.dravator.basic.dao.wrapper.main.SubRecommendWrapper;

public class SubRecommendPresenter extends BasePresenter<IBaseView> implements SubRecommendWrapper.Presenter {

    public SubRecommendPresenter(Context context) {
        super(context, null);
    }

    @Override
    public void requestAddSubscribe(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void requestDelSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    @Override
    public void handleError(boolean isShowDialog, String logic, int msgCode, String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String netUrl, T response, P callbackParams) {
        // The cast runs before netUrl is checked, so every reply must carry the FollowMediaParams
        // that was given to request(). The event's second argument is 1 after FollowMediaLogic and
        // 0 after DelFollowMediaLogic.
        FollowMediaParams params = (FollowMediaParams) callbackParams;
        if (FollowMediaLogic.class.getName().equals(netUrl)) {
            EventBus.getDefault().post(new MediaFollowEvent(params.getMediaId(), 1));
        } else if (DelFollowMediaLogic.class.getName().equals(netUrl)) {
            EventBus.getDefault().post(new MediaFollowEvent(params.getMediaId(), 0));
        }
    }
}
