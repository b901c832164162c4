package com.dravator.basic.news.widget.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The area row that heads the local channel's news list (an AreaHeader).
 */
public class EerduosiHeader extends AreaHeader {

    public EerduosiHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
