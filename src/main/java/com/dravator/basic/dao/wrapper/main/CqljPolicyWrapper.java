package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import java.util.List;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface CqljPolicyWrapper {

    interface View extends IBaseView<Presenter> {

        default void handleLabel(List<InstitutionBean> beans) {}

        default void handleList(List<CqljPolicyBean> beans) {}
    }

    interface Presenter extends IBasePresenter {

        void requestLabel();

        void requestList(int page, String labelId);
    }
}
