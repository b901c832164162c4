package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;

/**
 * The share posters of the sites with the large poster style: every poster on the large layout.
 */
public class AqPosterShareAdapter extends CommonPosterShareAdapter {

    public AqPosterShareAdapter(Context context) {
        super(context, R.layout.bottom_poster_share_big_aq, R.layout.bottom_poster_share_big_aq);
    }
}
