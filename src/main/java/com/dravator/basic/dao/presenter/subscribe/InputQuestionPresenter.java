package com.dravator.basic.dao.presenter.subscribe;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.subscribe.CreateQuestionLogic;
import com.dravator.basic.dao.logic.subscribe.InputQuestionUploadFileLogic;
import com.dravator.basic.dao.logic.subscribe.UploadQuestionRecordLogic;
import com.dravator.basic.dao.model.params.subscribe.CreateQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.InputQuestionUploadFileParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.InputQuestionWrapper;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;

/**
 * Asking a media account a question: picking up to three pictures, uploading them or a voice recording, then sending the question.
 */
public class InputQuestionPresenter extends BasePresenter<InputQuestionWrapper.View> implements InputQuestionWrapper.Presenter {

    public InputQuestionPresenter(Context context, InputQuestionWrapper.View view) {
        super(context, view);
    }

    @Override
    public void createQuestion(CreateQuestionParams params) {
        request(params, CreateQuestionLogic.class);
    }

    @Override
    public void uploadFile(InputQuestionUploadFileParams params) {
        request(params, InputQuestionUploadFileLogic.class);
    }

    @Override
    public void upLoadRecord(InputQuestionUploadFileParams params) {
        request(params, UploadQuestionRecordLogic.class);
    }

    @Override
    public void selectPic(Activity activity) {
        selectPic(activity, new ArrayList<LocalMedia>());
    }

    @Override
    public void selectPic(Activity activity, List<LocalMedia> selected) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .selectionMedia(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (CreateQuestionLogic.class.getName().equals(logic)) {
            mView.handleCreateQuestion((InputQuestionResponse) reply);
        } else if (UploadQuestionRecordLogic.class.getName().equals(logic)) {
            mView.handleRecord((InputQuestionResponse) reply);
        } else if (InputQuestionUploadFileLogic.class.getName().equals(logic)) {
            mView.handleUploadFile((InputQuestionResponse) reply);
        }
    }
}
