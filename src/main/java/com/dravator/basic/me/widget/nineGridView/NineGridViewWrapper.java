package com.dravator.basic.me.widget.nineGridView;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One picture cell of a nine-grid, as ShotNineGridViewAdapter makes it.
 */
public class NineGridViewWrapper extends AppCompatImageView {

    public NineGridViewWrapper(Context context) {
        super(context);
    }
}
