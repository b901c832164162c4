package com.dravator.basic.core.adapter;

import android.content.Context;

/**
 * The news rows inside a combination style card, bound on the card types of a channel list.
 */
public class NewsCombinationAdapter extends NewsListAdapter {

    public NewsCombinationAdapter(Context context) {
        super(context);
    }
}
