/*
 * A row of progress bars, one per carousel page, for the carousel attached through configure. The
 * bar at selectedPosition fills over 3 seconds and then calls showNext on that carousel. Bars
 * before it show full and bars after it show empty. configure must run after construction to set
 * the count, the carousel, the spacing and the width shared by every bar. setSelectedPosition
 * rebinds the whole row, while refreshSelectedItem restarts only the selected bar through a
 * payload. The adapter holds a single animator and current bar, so one bar animates at a time.
 */
package com.dravator.basic.core.widget.carousel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;

import java.util.List;

public class ProgressRecyclerView extends RelativeLayout {

    public RecyclerView recyclerView;

    public ProgressAdapter adapter;

    /**
     * When this is 1, animateProgress fills the bar at once and the carousel is never advanced.
     */
    public int itemCount = 1;

    public int selectedPosition;

    /**
     * Stays 0 until configure computes it, and every bound bar takes this width.
     */
    public int itemWidth;

    /**
     * Null until configure runs. A full bar then advances nothing.
     */
    public CarouselView3 carousel;

    /**
     * The divider is first built in initViews with the value at that time (4 dp). A later configure
     * rebuilds it with the new itemSpacing and also feeds itemSpacing into the width formula.
     */
    public int itemSpacing = 4;

    public ProgressRecyclerView(Context context) {
        super(context);
        initViews();
    }

    public ProgressRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProgressRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.view_progress_recycler, this);
        recyclerView = findViewById(R.id.progress_recyclerView);

        // The span count is itemCount at this point, which is 1, giving a single horizontal row.
        // configure does not change it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), itemCount, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Always null here, because initViews runs once from each constructor.
        if (adapter == null) {
            adapter = new ProgressAdapter();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(recyclerView.getContext()).size(DensityUtils.dpToPx(itemSpacing)).colorResId(R.color.trans).build());
    }

    public void configure(int itemCount, CarouselView3 carousel, int dp, int itemSpacing) {
        this.itemCount = itemCount;
        this.carousel = carousel;
        this.itemSpacing = itemSpacing;
        // Removes the divider that initViews added at index 0 and puts the rebuilt one in the same
        // slot.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(recyclerView.getContext()).size(DensityUtils.dpToPx(itemSpacing)).colorResId(R.color.trans).build(), 0);
        // itemCount must be above zero, since it divides. Example at density 3: a 1080 px screen,
        // dp 32, spacing 4 and 5 items give 32 + 16 = 48 dp = 144 px, so each bar is (1080 - 144)
        // / 5 = 187 px.
        this.itemWidth = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(dp + itemSpacing * (itemCount - 1))) / itemCount;
        if (adapter != null) {
            // The full rebind applies the new width and restarts the selected bar's animation.
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshSelectedItem() {
        if (adapter != null) {
            // The payload bind restarts the selected bar from 0. The number is only a marker that
            // the adapter's payload loop matches.
            adapter.notifyItemChanged(selectedPosition, 666);
        }
    }

    public void stopAnimation() {
        if (adapter != null) {
            adapter.cancelAnimator();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Positions outside 0 to itemCount - 1 are ignored. The field changes only when an adapter
        // exists.
        if (selectedPosition >= 0 && selectedPosition < itemCount) {
            if (adapter != null) {
                this.selectedPosition = selectedPosition;
                recyclerView.scrollToPosition(this.selectedPosition);
                // Rebinding all items fills the earlier bars, empties the later ones and starts
                // the animation on the new selected bar.
                adapter.notifyDataSetChanged();
            }
        }
    }

    public class ProgressAdapter extends RecyclerView.Adapter<ProgressViewHolder> {

        /**
         * Matches the setMax(300) in ProgressViewHolder, so animated values map directly to bar
         * progress.
         */
        public final float maxProgress = 300;
        public ValueAnimator animator;

        /**
         * The bar now animating. Before another bar starts, this one is set full, so an
         * interrupted bar shows as complete.
         */
        public SmoothProgressBar currentBar;

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @NonNull
        @Override
        public ProgressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_progress_recycler_item, parent, false);
            return new ProgressViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ProgressViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The base method calls the two-argument onBindViewHolder, so width and fill are
            // applied even for a payload bind. The loop below then restarts the bar again.
            super.onBindViewHolder(holder, position, payloads);
            if (payloads.isEmpty()) {
                return;
            }
            for (Object payload : payloads) {
                if (payload instanceof Integer && ((Integer) payload).intValue() == 666) {
                    SmoothProgressBar progressBar = holder.progressBar;
                    if (currentBar != null) {
                        currentBar.setProgress(maxProgress);
                        cancelAnimator();
                    }
                    currentBar = progressBar;
                    progressBar.setProgress(0);
                    animateProgress(progressBar);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ProgressViewHolder holder, int position) {
            SmoothProgressBar progressBar = holder.progressBar;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) progressBar.getLayoutParams();
            // The layout params are cast to RecyclerView.LayoutParams, which the item layout's
            // root must yield.
            params.width = itemWidth;
            progressBar.setLayoutParams(params);
            // Example: with selectedPosition 2 of 5, bars 0 and 1 are full, bar 2 animates from 0,
            // and bars 3 and 4 are empty.
            if (position == selectedPosition) {
                if (currentBar != null) {
                    currentBar.setProgress(maxProgress);
                    cancelAnimator();
                }
                currentBar = progressBar;
                progressBar.setProgress(0);
                animateProgress(progressBar);
            } else if (position > selectedPosition) {
                progressBar.setProgress(0);
            } else {
                progressBar.setProgress(maxProgress);
            }
        }

        public final void animateProgress(SmoothProgressBar progressBar) {
            if (itemCount == 1) {
                progressBar.setProgress(maxProgress);
                return;
            }
            animator = ValueAnimator.ofFloat(0, maxProgress);
            // 3000 ms over 0 to 300 with a linear interpolator means 100 progress units per
            // second.
            animator.setDuration(3000);
            animator.setInterpolator(new LinearInterpolator());
            // when the bar is full, move the carousel on to the next page
            animator.addUpdateListener(animation -> {
                float progress = (float) animator.getAnimatedValue();
                progressBar.setProgress(progress);
                // The last frame of the linear run reaches 300. That frame cancels the animator
                // and advances the carousel once.
                if (progress >= maxProgress) {
                    animator.cancel();
                    if (carousel != null) {
                        carousel.showNext();
                    }
                }
            });
            animator.start();
        }

        public final void cancelAnimator() {
            if (animator != null) {
                // Listeners are removed before cancelling and the reference is dropped, so the old
                // animator can no longer move its bar or call showNext.
                animator.removeAllUpdateListeners();
                animator.cancel();
                animator = null;
            }
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SmoothProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Must equal maxProgress, or a bar at 300 would not appear full.
            progressBar.setMax(300);
        }
    }

}
