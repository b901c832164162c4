package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.ShortVideoDetailAdapter;

/**
 * The row of a media account's short video in the vertical feed (view type 1): the same player row
 * as the other short videos; its comment update comes with the comment count first.
 */
public class MediaVerticalVideoHolder extends NormalVerticalVideoHolder {

    public MediaVerticalVideoHolder(ShortVideoDetailAdapter adapter) {
        super(adapter);
    }

    /**
     * The media account's comment switch and shield flag for the item of the id, with its comment
     * count.
     */
    @Override
    public void initComment(String id, int commentNum, int isComment, int isShield) {
        super.initComment(id, isComment, isShield, commentNum);
    }
}
