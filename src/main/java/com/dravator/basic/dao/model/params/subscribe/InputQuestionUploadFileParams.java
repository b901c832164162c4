package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.io.File;

/**
 * A picture or voice recording of a question, uploaded before the question is sent.
 */
public class InputQuestionUploadFileParams extends BaseParam {

    public File file;
}
