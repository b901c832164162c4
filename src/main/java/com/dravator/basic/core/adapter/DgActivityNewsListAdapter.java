package com.dravator.basic.core.adapter;

import android.content.Context;

/**
 * The news list of the activity channel: the channel's items in the cards of the news list.
 */
public class DgActivityNewsListAdapter extends NewsListAdapter {

    public DgActivityNewsListAdapter(Context context) {
        super(context);
    }
}
