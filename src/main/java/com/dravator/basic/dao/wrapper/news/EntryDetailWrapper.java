package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface EntryDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleEntryDetailResult(EntryDetailResult entryDetailResult);

        void handleEntryTimeStamp(TimeStampResult timeStampResult);
    }

    interface Presenter extends IBasePresenter {

        void requestEntryDetailResult(EntryDetailParams params);

        void requestVoteTimeStamp();
    }
}
