package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.response.subscribe.AnswerBean;
import java.util.ArrayList;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface AnswerWrapper {

    interface View extends IBaseView<Presenter> {

        void handleLoadMoreList(ArrayList<AnswerBean> list);

        void handleRefreshList(ArrayList<AnswerBean> list);
    }

    interface Presenter extends IBasePresenter {

        void loadMore();

        void refresh();
    }
}
