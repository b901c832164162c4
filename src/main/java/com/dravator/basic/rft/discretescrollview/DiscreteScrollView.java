package com.dravator.basic.rft.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list of cards that always comes to rest with one card in the middle: that card is
 * the current one. Scroll listeners hear of each scroll (how far the current card has moved, from
 * which card to which) and of the card that became or stopped being current.
 */
public class DiscreteScrollView extends RecyclerView {

    private final List<ScrollListener<ViewHolder>> scrollListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    private int currentIndex = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new DiscreteScrollLayoutManager(context));
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int newIndex = centerIndex();
                if (newIndex == NO_POSITION) {
                    return;
                }
                if (currentIndex == NO_POSITION) {
                    currentIndex = newIndex;
                }
                View centre = snapHelper.findSnapView(getLayoutManager());
                float offset = centre == null ? 0f
                        : (getWidth() / 2f - (centre.getLeft() + centre.getRight()) / 2f) / Math.max(1, centre.getWidth());
                for (ScrollListener<ViewHolder> listener : new ArrayList<>(scrollListeners)) {
                    listener.onScroll(offset, currentIndex, newIndex,
                            findViewHolderForAdapterPosition(currentIndex), findViewHolderForAdapterPosition(newIndex));
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) {
                    return;
                }
                int newIndex = centerIndex();
                if (newIndex == NO_POSITION || newIndex == currentIndex) {
                    return;
                }
                ViewHolder old = currentIndex == NO_POSITION ? null : findViewHolderForAdapterPosition(currentIndex);
                ViewHolder selected = findViewHolderForAdapterPosition(newIndex);
                for (ScrollListener<ViewHolder> listener : new ArrayList<>(scrollListeners)) {
                    if (old != null) {
                        listener.onItemDeselected(old, currentIndex);
                    }
                    if (selected != null) {
                        listener.onItemSelected(selected, newIndex);
                    }
                }
                currentIndex = newIndex;
            }
        });
    }

    /** The adapter position of the card in the middle, or NO_POSITION while the list is empty. */
    private int centerIndex() {
        View centre = snapHelper.findSnapView(getLayoutManager());
        return centre == null ? NO_POSITION : getChildAdapterPosition(centre);
    }

    /** With slide on fling a fling passes over several cards; without, it moves one card at a time. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewHolder> void addScrollListener(@NonNull ScrollListener<T> listener) {
        scrollListeners.add((ScrollListener<ViewHolder>) listener);
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public interface ScrollListener<T extends ViewHolder> {

        /**
         * @param currentPosition how far, in cards, the current card has left the middle
         * @param currentIndex    the current card
         * @param newIndex        the card now nearest the middle
         */
        void onScroll(float currentPosition, int currentIndex, int newIndex, @Nullable T currentHolder, @Nullable T newCurrent);

        void onItemSelected(@NonNull T currentItemHolder, int newIndex);

        void onItemDeselected(@NonNull T currentItemHolder, int newIndex);
    }
}
