/*
 * Configures ItemTouchHelper for drag-only reordering and forwards each accepted move to a
 * DragListener. Drags are not started by long press, so they must be started from code.
 * Two-dimensional layout managers allow drags in four directions and any other manager only
 * vertically; swiping is off.
 */
package com.dravator.basic.news.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import listener.DragListener;

import com.google.android.flexbox.FlexboxLayoutManager;

public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    public DragListener dragListener;

    public ItemDragHelperCallBack(DragListener dragListener) {
        this.dragListener = dragListener;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false means a drag begins only when the owner calls startDrag on the touch
        // helper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        // Flexbox, grid and staggered grid place items in two dimensions, so sideways moves are
        // allowed too; a linear list gets only up and down.
        if (layoutManager instanceof FlexboxLayoutManager
                || layoutManager instanceof GridLayoutManager
                || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        }
        // Zero swipe flags match isItemViewSwipeEnabled returning false.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Items of different view types never trade places, so, for example, a header stays apart
        // from normal entries.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (dragListener != null) {
            // The listener moves the data; true is returned even when no listener is set, so the
            // helper treats the move as done.
            dragListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

}
