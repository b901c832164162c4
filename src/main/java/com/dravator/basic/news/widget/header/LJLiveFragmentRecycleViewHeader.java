package com.dravator.basic.news.widget.header;

import android.content.Context;

/**
 * The live list's head in the flavour that picks it (AppFlavorConfig.useLJLiveHeader): the same
 * sections, not tied to a channel.
 */
public class LJLiveFragmentRecycleViewHeader extends LiveFragmentRecycleViewHeader {

    public LJLiveFragmentRecycleViewHeader(Context context) {
        super(context, null);
    }
}
