package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.subscribe.QueryQuestionDetailLogic;
import com.dravator.basic.dao.logic.subscribe.QuestionAddPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.QuestionDelPraiseLogic;
import com.dravator.basic.dao.logic.user.QuestionWatchPayLogic;
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionDetailParams;
import com.dravator.basic.dao.model.params.subscribe.QuestionPraiseParams;
import com.dravator.basic.dao.model.params.user.QuestionWatchPayParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.dao.model.response.subscribe.QuestionPraiseResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.QueryQuestionDetailWrapper;

/**
 * One question with its answers, its praise, and paying to watch a paid answer (a refused
 * payment reaches the view's handleError).
 */
public class QueryQuestionDetailPresenter extends BasePresenter<QueryQuestionDetailWrapper.View> implements QueryQuestionDetailWrapper.Presenter {

    public QueryQuestionDetailPresenter(Context context, QueryQuestionDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void queryQuestionDetail(QueryQuestionDetailParams params) {
        request(params, QueryQuestionDetailLogic.class);
    }

    @Override
    public void addPraise(QuestionPraiseParams params) {
        request(params, QuestionAddPraiseLogic.class);
    }

    @Override
    public void delPraise(QuestionPraiseParams params) {
        request(params, QuestionDelPraiseLogic.class);
    }

    @Override
    public void watchPay(QuestionWatchPayParams params) {
        request(params, QuestionWatchPayLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (QueryQuestionDetailLogic.class.getName().equals(logic)) {
            mView.handleQueryQuestionDetail((QueryQuestionDetailResponse) reply);
        } else if (QuestionAddPraiseLogic.class.getName().equals(logic)) {
            mView.handleAddPraise((QuestionPraiseResponse) reply);
        } else if (QuestionDelPraiseLogic.class.getName().equals(logic)) {
            mView.handleDelPraise((CommonResponse) reply);
        }
    }
}
