package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.response.subscribe.LeaveMessageBean;
import java.util.ArrayList;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LeaveMessageWrapper {

    interface View extends IBaseView<Presenter> {

        void handleLoadMoreList(ArrayList<LeaveMessageBean> list);

        void handleRefreshList(ArrayList<LeaveMessageBean> list);
    }

    interface Presenter extends IBasePresenter {

        void loadMore();

        void refresh();
    }
}
