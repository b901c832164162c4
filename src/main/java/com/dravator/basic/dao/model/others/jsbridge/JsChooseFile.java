package com.dravator.basic.dao.model.others.jsbridge;

import net.dravator.miniprogram.beans.MPMediaFile;

import java.util.List;

/**
 * Files a page asked to choose, copied into the app's cache, handed back as one list.
 */
public class JsChooseFile {

    private final List<MPMediaFile> files;

    public JsChooseFile(List<MPMediaFile> files) {
        this.files = files;
    }
}
