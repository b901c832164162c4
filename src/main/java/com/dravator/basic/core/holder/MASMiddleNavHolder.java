package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;

/**
 * The middle navigation of style 20024: the child channels as a grid of icons with names.
 */
public class MASMiddleNavHolder extends MiddleNavHolder {

    public MASMiddleNavHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }
}
