package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.ExamListParams;
import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamListBean;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The exam lists: exams of a type, special exams, and questions and answers.
 */
public interface ExamListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleExamList(ExamListBean response);

        void handleExamSpecialList(ExamSpecialListBean response);

        void handleQuestionAndAnswer(ExamScoreListBean response);
    }

    interface Presenter extends IBasePresenter {

        void getExamList(ExamListParams params);

        void getExamSpecialList(ExamParams params);

        void getQuestionAndAnswer(ExamListParams params);
    }
}
