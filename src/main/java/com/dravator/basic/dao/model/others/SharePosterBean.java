/*
 * List item for a multi-type adapter that pairs an image path and share info with a poster type;
 * getItemType returns that type so the adapter can choose a layout for each item.
 */
package com.dravator.basic.dao.model.others;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SharePosterBean implements MultiItemEntity {
    public static final int TYPE_BIG_PIC = 1;
    public static final int TYPE_SMALL_PIC = 2;
    public static final int TYPE_POSTER_3 = 3;

    /**
     * Defaults to 0, which matches none of the TYPE_ constants until setPosterType is called;
     * isBig is true only for TYPE_BIG_PIC.
     */
    private int posterType;
    private String path;
    private ShareInfo shareInfo;

    @Override
    public int getItemType() {
        return posterType;
    }

    public String getPath() {
        return path;
    }

    public int getPosterType() {
        return posterType;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public boolean isBig() {
        return posterType == TYPE_BIG_PIC;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosterType(int posterType) {
        this.posterType = posterType;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
