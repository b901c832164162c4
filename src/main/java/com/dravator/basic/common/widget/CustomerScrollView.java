package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll container of the detail pages and the radio/TV tab (layouts activity_media_news_detail,
 * activity_media_video_detail, fragment_rft, activity_special): a NestedScrollView, so that the pages'
 * NestedScrollView.OnScrollChangeListener and the refresh layouts' nested scrolling reach it.
 */
public class CustomerScrollView extends NestedScrollView {

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
