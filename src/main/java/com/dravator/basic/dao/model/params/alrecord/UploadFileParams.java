package com.dravator.basic.dao.model.params.alrecord;

import com.dravator.basic.dao.model.params.BaseParam;

import java.io.File;

/**
 * A picture or video of a pai-pai, uploaded before the pai-pai is created.
 */
public class UploadFileParams extends BaseParam {

    public File file;
}
