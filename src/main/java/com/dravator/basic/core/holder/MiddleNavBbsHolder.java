package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;

/**
 * The middle navigation of a community channel: its boards as a grid of icons with names.
 */
public class MiddleNavBbsHolder extends MiddleNavHolder {

    public MiddleNavBbsHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }
}
