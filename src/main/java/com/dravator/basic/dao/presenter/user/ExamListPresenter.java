package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.user.ExamListLogic;
import com.dravator.basic.dao.logic.user.ExamSampleListLogic;
import com.dravator.basic.dao.logic.user.ExamSpecialListLogic;
import com.dravator.basic.dao.model.params.user.ExamListParams;
import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamListBean;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ExamListWrapper;

/**
 * The exam lists: exams of a type, special exams, and questions and answers.
 */
public class ExamListPresenter extends BasePresenter<ExamListWrapper.View> implements ExamListWrapper.Presenter {

    public ExamListPresenter(Context context, ExamListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getExamList(ExamListParams params) {
        request(params, ExamListLogic.class);
    }

    @Override
    public void getExamSpecialList(ExamParams params) {
        request(params, ExamSpecialListLogic.class);
    }

    @Override
    public void getQuestionAndAnswer(ExamListParams params) {
        request(params, ExamSampleListLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, ExamListLogic.class.getName())) {
            mView.handleExamList((ExamListBean) reply);
        } else if (TextUtils.equals(logic, ExamSpecialListLogic.class.getName())) {
            mView.handleExamSpecialList((ExamSpecialListBean) reply);
        } else if (TextUtils.equals(logic, ExamSampleListLogic.class.getName())) {
            mView.handleQuestionAndAnswer((ExamScoreListBean) reply);
        }
    }
}
