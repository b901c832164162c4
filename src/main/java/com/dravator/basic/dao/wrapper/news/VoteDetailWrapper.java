package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface VoteDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleVoteDetailResult(VoteDetailResult voteBean);

        void handleVoteTimeStamp(TimeStampResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestVoteDetailResult(VoteDetailParams params);

        void requestVoteTimeStamp();
    }
}
