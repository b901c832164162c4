package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.user.FeedBackLogic;
import com.dravator.basic.dao.model.params.user.FeedBackParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.FeedBackWrapper;

/**
 * The feedback form: sending one feedback with its pictures.
 */
public class FeedBackPresent extends BasePresenter<FeedBackWrapper.View> implements FeedBackWrapper.Presenter {

    public FeedBackPresent(Context context, FeedBackWrapper.View view) {
        super(context, view);
    }

    @Override
    public void submitFeedback(FeedBackParams params) {
        request(params, FeedBackLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, FeedBackLogic.class.getName())) {
            mView.handleFeedback((CommonResponse) reply);
        }
    }
}
