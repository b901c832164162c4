/*
 * A horizontal strip of image thumbnails that marks one item as selected and scrolls it to the
 * centre. The constructor inflates the layout, puts a horizontal LinearLayoutManager and an
 * ImageIndicatorAdapter on the RecyclerView, and sends adapter taps to onIndicatorItemClick. A new
 * URL list and a tap both go through setSelectedPosition. It scrolls at once, then 100 ms later
 * recentres the item and tells the adapter which position is selected. On a tap, the
 * ItemClickListener is told after that delayed step has been scheduled.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;

import java.util.List;

public class ImageViewIndicator extends FrameLayout {

    public final ImageIndicatorAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * May stay null. Taps then only change the selection.
     */
    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public ImageViewIndicator(@NonNull Context context) {
        this(context, null);
    }

    public ImageViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_recyclerview_indicator, this);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ImageIndicatorAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The lambda forwards every adapter tap, so selection and the outside callback follow the
        // same path.
        adapter.setOnItemClickListener((adapter1, view, position) -> onIndicatorItemClick(adapter1, view, position));
        recyclerView.setAdapter(adapter);
        // A StyleCardDecoration is added only when the RecyclerView has no decoration yet.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StyleCardDecoration(context));
        }
    }

    public void setImageUrlList(List<String> list) {
        adapter.setList(list);
        // Each new list starts with index 0 selected. For an empty list, the delayed step finds no
        // holder and does nothing.
        setSelectedPosition(0);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type. It sets the item
     * callback and leaves the view's own click listener untouched.
     */
    public void setOnClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void onIndicatorItemClick(BaseQuickAdapter adapter, View view, int position) {
        setSelectedPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void setSelectedPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The first scroll brings the item into layout. findViewHolderForAdapterPosition only
            // returns a holder for a laid-out item, and the 100 ms delay gives that layout pass
            // time to run.
            layoutManager.scrollToPosition(position);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        View view = holder.itemView;
                        int width = recyclerView.getWidth();
                        int viewWidth = view.getWidth();
                        // centre the selected item horizontally
                        int offset = (width - viewWidth) / 2;
                        // Example: a 1080 px wide list and a 300 px item give offset (1080 - 300)
                        // / 2 = 390, so the item's left edge lands 390 px from the start.
                        layoutManager.scrollToPositionWithOffset(position, offset);

                        // Reached only when a holder was found. Otherwise the adapter keeps its
                        // previous selection.
                        adapter.setSelectedPosition(position);
                    }
                }
            }, 100);

        }
    }
}
