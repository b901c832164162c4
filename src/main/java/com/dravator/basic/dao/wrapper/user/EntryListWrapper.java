package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.news.CloudEntryListParams;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The user's entries (the activities the user signed up for), a page at a time.
 */
public interface EntryListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleEntryListResult(CloudEntryListResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestEntryList(CloudEntryListParams params);
    }
}
