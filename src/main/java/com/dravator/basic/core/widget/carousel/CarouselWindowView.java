/*
 * A carousel view that, after the parent's setup, keeps the inner recyclerView's adapter in a
 * field typed as CarouselAdapter.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dravator.carousel.CarouselAdapter;
import com.dravator.carousel.CarouselView;

import java.util.List;

import app.scroll.ItemBinder;

public class CarouselWindowView<E> extends CarouselView<E> {
    public CarouselWindowView(Context context) {
        super(context);
    }

    public CarouselWindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CarouselAdapter<E> adapter;


    @Override
    public void setup(ItemBinder<E> itemBinder, List<E> list) {
        super.setup(itemBinder, list);
        // The cast is unchecked for E and fails only if the adapter is not a CarouselAdapter at
        // all.
        adapter = (CarouselAdapter<E>) recyclerView.getAdapter();
    }
}
