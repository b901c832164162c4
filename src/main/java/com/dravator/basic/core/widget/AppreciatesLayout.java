package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A row of the round head pictures of the readers who rewarded a content, in the order given.
 */
public class AppreciatesLayout extends LinearLayout {

    private static final int HEAD_SIZE_DP = 24;

    public AppreciatesLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public AppreciatesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUrls(List<String> urls) {
        removeAllViews();
        int size = (int) (HEAD_SIZE_DP * getResources().getDisplayMetrics().density);
        for (String url : urls) {
            ImageView head = new ImageView(getContext());
            addView(head, new LayoutParams(size, size));
            Glide.with(getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(head);
        }
    }
}
