package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

/**
 * Uploads the voice recording of a question or answer; its reply is told apart from a picture's
 * by this logic's name.
 */
public class UploadQuestionRecordLogic extends InputQuestionUploadFileLogic {

    public UploadQuestionRecordLogic(Context context, Parcelable params) {
        super(context, params);
    }
}
