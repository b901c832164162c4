/*
 * Pairs a layout resource with a callback that fills an inflated view from one item of type E.
 */
package app.scroll;

import android.view.View;

public interface ItemBinder<E> {
    int getLayoutRes();

    void bindView(View view, E item);
}
