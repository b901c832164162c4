package com.dravator.carousel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Takes the place of a ViewPager2's layout manager, in the same orientation and direction, so that
 * a page turn by smoothScrollToPosition runs for the given duration in milliseconds.
 */
public class Carousel2ScrollLayoutManger extends LinearLayoutManager {

    private final int duration;

    public Carousel2ScrollLayoutManger(Context context, LinearLayoutManager replaced, int duration) {
        super(context, replaced.getOrientation(), replaced.getReverseLayout());
        this.duration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return duration;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
