package com.dravator.basic.dao.wrapper.subscribe;

import android.app.Activity;
import com.dravator.basic.dao.model.params.subscribe.CreateQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.InputQuestionUploadFileParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import java.util.List;

public interface InputQuestionWrapper {

    interface View extends IBaseView<Presenter> {

        void handleCreateQuestion(InputQuestionResponse response);

        void handleUploadFile(InputQuestionResponse response);

        void handleRecord(InputQuestionResponse response);

        void handleAnswerQuestion(InputQuestionResponse response);
    }

    interface Presenter extends IBasePresenter {

        void createQuestion(CreateQuestionParams params);

        void uploadFile(InputQuestionUploadFileParams params);

        void upLoadRecord(InputQuestionUploadFileParams params);

        void selectPic(Activity activity);

        void selectPic(Activity activity, List<LocalMedia> selected);
    }
}
