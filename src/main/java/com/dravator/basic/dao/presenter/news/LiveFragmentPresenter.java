package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.RequestLiveListLogic;
import com.dravator.basic.dao.model.params.live.RequestLiveListParams;
import com.dravator.basic.dao.model.response.live.NewsLiveListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveFragmentWrapper;

/**
 * The live list of the old live platform, a page at a time.
 */
public class LiveFragmentPresenter extends BasePresenter<LiveFragmentWrapper.View> implements LiveFragmentWrapper.Presenter {

    public LiveFragmentPresenter(Context context, LiveFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLiveNewsList(RequestLiveListParams params) {
        request(params, RequestLiveListLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestLiveListLogic.class.getName().equals(logic)) {
            mView.handleLiveNewsList((NewsLiveListResult) reply);
        }
    }
}
