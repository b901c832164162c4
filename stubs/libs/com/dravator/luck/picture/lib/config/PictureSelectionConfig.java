// Stand-in for PictureSelector 2.x (com.dravator.luck.picture.lib, a renamed copy not in the tree): the
// shared settings the selection model writes and the selector activity reads.
package com.dravator.luck.picture.lib.config;

import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {

    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public int mimeType = PictureConfig.TYPE_IMAGE;
    public boolean camera;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public boolean isCompress;
    public boolean enableCrop;
    public int videoMaxSecond;
    public int videoMinSecond;
    public int recordVideoSecond = 60;
    public String[] queryMimeTypes;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }

    public static PictureSelectionConfig getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeType = PictureConfig.TYPE_IMAGE;
        camera = false;
        selectionMode = PictureConfig.MULTIPLE;
        maxSelectNum = 9;
        minSelectNum = 0;
        isCompress = false;
        enableCrop = false;
        videoMaxSecond = 0;
        videoMinSecond = 0;
        recordVideoSecond = 60;
        queryMimeTypes = null;
        selectionMedias = new ArrayList<>();
    }
}
