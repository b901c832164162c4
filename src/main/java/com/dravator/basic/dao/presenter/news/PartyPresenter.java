package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.RequestNewsRecommLogic;
import com.dravator.basic.dao.model.params.news.NewsRecommParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.PartyWrapper;

/**
 * The recommendation feed of a channel: a page of items older than the last one shown
 * (max_behot_time "0" asks for the first page).
 */
public class PartyPresenter extends BasePresenter<PartyWrapper.View> implements PartyWrapper.Presenter {

    public PartyPresenter(Context context, PartyWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestNewsRecommResult(NewsRecommParams params) {
        request(params, RequestNewsRecommLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestNewsRecommLogic.class.getName().equals(logic)) {
            NewsRecommParams recommParams = (NewsRecommParams) params;
            mView.handleNewsRecommResult("0".equals(recommParams.getMax_behot_time()), ((NewsContentResult) reply).getList());
        }
    }
}
