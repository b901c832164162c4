package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionDetailParams;
import com.dravator.basic.dao.model.params.subscribe.QuestionPraiseParams;
import com.dravator.basic.dao.model.params.user.QuestionWatchPayParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.dao.model.response.subscribe.QuestionPraiseResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface QueryQuestionDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleQueryQuestionDetail(QueryQuestionDetailResponse response);

        void handleAddPraise(QuestionPraiseResponse response);

        void handleDelPraise(CommonResponse response);

        void handleEditAnswerQuestion(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void queryQuestionDetail(QueryQuestionDetailParams params);

        void addPraise(QuestionPraiseParams params);

        void delPraise(QuestionPraiseParams params);

        void watchPay(QuestionWatchPayParams params);
    }
}
