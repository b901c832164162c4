package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.subscribe.AnswerMessageLogic;
import com.dravator.basic.dao.logic.subscribe.AnswerQuestionLogic;
import com.dravator.basic.dao.logic.subscribe.CreateMessageLogic;
import com.dravator.basic.dao.logic.subscribe.EditAnswerMessageLogic;
import com.dravator.basic.dao.logic.subscribe.EditAnswerQuestionLogic;
import com.dravator.basic.dao.logic.subscribe.UploadQuestionRecordLogic;
import com.dravator.basic.dao.model.params.subscribe.AnswerMessageParams;
import com.dravator.basic.dao.model.params.subscribe.AnswerQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.CreateMessageParams;
import com.dravator.basic.dao.model.params.subscribe.EditAnswerMessageParams;
import com.dravator.basic.dao.model.params.subscribe.EditAnswerQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.InputQuestionUploadFileParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.PrivateLettersWrapper;

/**
 * Writing to a media account and the account's answers: private letters, answers to questions and their changes, and the voice recording of an answer.
 */
public class PrivateLettersPresenter extends BasePresenter<PrivateLettersWrapper.View> implements PrivateLettersWrapper.Presenter {

    public PrivateLettersPresenter(Context context, PrivateLettersWrapper.View view) {
        super(context, view);
    }

    @Override
    public void createMessage(CreateMessageParams params) {
        request(params, CreateMessageLogic.class);
    }

    @Override
    public void answerMessage(AnswerMessageParams params) {
        request(params, AnswerMessageLogic.class);
    }

    @Override
    public void editAnswerMsg(EditAnswerMessageParams params) {
        request(params, EditAnswerMessageLogic.class);
    }

    @Override
    public void answerQuestion(AnswerQuestionParams params) {
        request(params, AnswerQuestionLogic.class);
    }

    @Override
    public void editAnswerQuestion(EditAnswerQuestionParams params) {
        request(params, EditAnswerQuestionLogic.class);
    }

    @Override
    public void upLoadRecord(InputQuestionUploadFileParams params) {
        request(params, UploadQuestionRecordLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (CreateMessageLogic.class.getName().equals(logic)) {
            mView.handleCreateMessage((CommonResponse) reply);
        } else if (AnswerMessageLogic.class.getName().equals(logic)) {
            mView.handleAnswerMessage((InputQuestionResponse) reply);
        } else if (EditAnswerMessageLogic.class.getName().equals(logic)) {
            mView.handleEditAnswerMessage((CommonResponse) reply);
        } else if (AnswerQuestionLogic.class.getName().equals(logic)) {
            mView.handleAnswerQuestion((InputQuestionResponse) reply);
        } else if (EditAnswerQuestionLogic.class.getName().equals(logic)) {
            mView.handleEditAnswerQuestion((CommonResponse) reply);
        } else if (UploadQuestionRecordLogic.class.getName().equals(logic)) {
            mView.handleRecord((InputQuestionResponse) reply);
        }
    }
}
