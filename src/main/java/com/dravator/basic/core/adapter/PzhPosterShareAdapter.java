package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;

/**
 * The share posters of the site with its own poster layouts (the date in year, month and day).
 */
public class PzhPosterShareAdapter extends CommonPosterShareAdapter {

    public PzhPosterShareAdapter(Context context) {
        super(context, R.layout.pzh_bottom_poster_share_big, R.layout.pzh_bottom_poster_share_3);
    }
}
