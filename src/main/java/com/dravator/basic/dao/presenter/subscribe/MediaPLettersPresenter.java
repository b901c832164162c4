package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.subscribe.RequestMessageDetailLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaMessageDetailParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaPLettersWrapper;

/**
 * One private letter with its replies.
 */
public class MediaPLettersPresenter extends BasePresenter<MediaPLettersWrapper.View> implements MediaPLettersWrapper.Presenter {

    public MediaPLettersPresenter(Context context, MediaPLettersWrapper.View view) {
        super(context, view);
    }

    @Override
    public void queryMessageDetail(MediaMessageDetailParams params) {
        request(params, RequestMessageDetailLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestMessageDetailLogic.class.getName().equals(logic)) {
            mView.handleQueryMessageDetail((QueryQuestionDetailResponse) reply);
        }
    }
}
