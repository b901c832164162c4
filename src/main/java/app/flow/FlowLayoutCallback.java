/*
 * Declares the hooks for an attach notice and for measuring, laying out and recycling RecyclerView
 * items, each given the FlowDragLayoutManager; layout also receives the item views and a
 * right-to-left flag.
 */
package app.flow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.widget.flow.FlowDragLayoutManager;

import java.util.List;

public interface FlowLayoutCallback {

    void onAttach();

    void measureItems(RecyclerView.Recycler recycler, RecyclerView.State state, FlowDragLayoutManager manager);

    void layoutItems(List<View> views, RecyclerView.Recycler recycler, FlowDragLayoutManager manager, boolean isLayoutRtl);

    void recycleItems(RecyclerView.Recycler recycler, RecyclerView.State state, FlowDragLayoutManager manager);

}
