package com.dravator.carousel;

import android.view.View;

/**
 * The layout of a CarouselView page and how an item is bound to it.
 */
public interface ItemBinder<E> {
    int getLayoutRes();

    void bindView(View view, E item);
}
