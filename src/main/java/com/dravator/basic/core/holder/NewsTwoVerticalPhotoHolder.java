package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A style card of two portrait photos side by side.
 */
public class NewsTwoVerticalPhotoHolder extends NewsThreePicHolder {

    public NewsTwoVerticalPhotoHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
