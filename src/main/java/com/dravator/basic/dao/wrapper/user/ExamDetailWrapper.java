package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamDetailBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The exam page: the user's standing in the answer-book.
 */
public interface ExamDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleGetExamDetails(ExamDetailBean response);
    }

    interface Presenter extends IBasePresenter {

        void getExamDetails(ExamParams params);
    }
}
