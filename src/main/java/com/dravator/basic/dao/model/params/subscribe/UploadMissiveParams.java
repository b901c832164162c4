package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.io.File;

/**
 * A picture uploaded for a media certification: the media's avatar or the official letter.
 */
public class UploadMissiveParams extends BaseParam {

    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
