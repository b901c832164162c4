package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.GetArticlesTxtInfoLogic;
import com.dravator.basic.dao.logic.rtf.RequestEPGLogic;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.AudioBarWrapper;

/**
 * The audio bar's data: the text of the article to read aloud, and a radio channel's programme
 * guide.
 */
public class AudioBarPresenter extends BasePresenter<AudioBarWrapper.View> implements AudioBarWrapper.Presenter {

    public AudioBarPresenter(Context context, AudioBarWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestArticlesTxtInfo(GetArticlesTxtInfoParams params) {
        request(params, GetArticlesTxtInfoLogic.class);
    }

    @Override
    public void requestEPG(EPGParams params) {
        request(params, RequestEPGLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (GetArticlesTxtInfoLogic.class.getName().equals(logic)) {
            mView.handleArticlesTxtInfoResult((GetArticlesTxtInfoResponse) reply);
        } else if (RequestEPGLogic.class.getName().equals(logic)) {
            mView.handleEPGResult(((EPGParams) params).getChannelId(), (EPGResult) reply);
        }
    }
}
