package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.AnswerMessageParams;
import com.dravator.basic.dao.model.params.subscribe.AnswerQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.CreateMessageParams;
import com.dravator.basic.dao.model.params.subscribe.EditAnswerMessageParams;
import com.dravator.basic.dao.model.params.subscribe.EditAnswerQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.InputQuestionUploadFileParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface PrivateLettersWrapper {

    interface View extends IBaseView<Presenter> {

        void handleCreateMessage(CommonResponse response);

        void handleAnswerMessage(InputQuestionResponse response);

        void handleEditAnswerMessage(CommonResponse response);

        void handleAnswerQuestion(InputQuestionResponse response);

        void handleEditAnswerQuestion(CommonResponse response);

        void handleRecord(InputQuestionResponse response);
    }

    interface Presenter extends IBasePresenter {

        void createMessage(CreateMessageParams params);

        void answerMessage(AnswerMessageParams params);

        void editAnswerMsg(EditAnswerMessageParams params);

        void answerQuestion(AnswerQuestionParams params);

        void editAnswerQuestion(EditAnswerQuestionParams params);

        void upLoadRecord(InputQuestionUploadFileParams params);
    }
}
