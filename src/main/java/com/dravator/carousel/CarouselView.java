package com.dravator.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.scroll.ItemBinder;

import java.util.List;

/**
 * A carousel on a horizontal RecyclerView (id recyclerView_carousel) that snaps to one page at a
 * time; its pages are laid out by an ItemBinder.
 */
public class CarouselView<E> extends FrameLayout {

    protected final RecyclerView recyclerView;
    private OnItemClickListener<E> onItemClickListener;
    private OnPageChangeListener onPageChangeListener;
    private int current = -1;

    public CarouselView(@NonNull Context context) {
        this(context, null);
    }

    public CarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recyclerView_carousel);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position != current) {
                        current = position;
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageSelected(position);
                        }
                    }
                }
            }
        });
    }

    /** Lays out the items with the binder. */
    public void setup(ItemBinder<E> itemBinder, List<E> list) {
        CarouselAdapter<E> adapter = new CarouselAdapter<>(itemBinder, list);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

    public void setAdapter(ItemBinder<E> itemBinder, List<E> list) {
        setup(itemBinder, list);
    }

    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(OnItemClickListener<E> listener) {
        onItemClickListener = listener;
        if (recyclerView.getAdapter() instanceof CarouselAdapter) {
            ((CarouselAdapter<E>) recyclerView.getAdapter()).setOnItemClickListener(listener);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setCurrentItem(int position) {
        current = position;
        recyclerView.scrollToPosition(position);
    }
}
