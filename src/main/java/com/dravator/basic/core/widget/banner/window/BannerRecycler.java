/*
 * Shows a horizontal strip of photo cards that seems endless because the given list is repeated
 * 1000 times and shown from the middle copy. The first visible card is drawn twice as wide as the
 * others. While the view is attached and holds data, a main-thread handler moves one card forward
 * every 5000 ms. Flings move one card forward or back in place of free scrolling. Both slide paths
 * jump back to the middle copy when the first visible position nears either end, and card widths
 * are reapplied after data is set and on every bind.
 */
package com.dravator.basic.core.widget.banner.window;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerRecycler extends RecyclerView {
    /**
     * Holds the caller's list repeated 1000 times in order, so position p shows source card p %
     * originalSize.
     */
    private final List<PhotoCarouselCardBean> items = new ArrayList<>();
    private BannerAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Bound to the main looper so the slide runnable touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private GestureDetector gestureDetector;
    private Runnable autoSlideRunnable;
    private boolean autoSlideEnabled = true;
    private boolean showDesc;
    private int itemWidth;
    private int itemSpacing;

    public BannerRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        itemSpacing = dpToPx(5);

        // A quarter of the width left after the list margin on both sides and two spacings.
        // Example: screen 1080 px, margin 30 px, spacing 15 px gives (1080 - 60 - 30) / 4 = 247,
        // so the wide first card is 494 px.
        itemWidth = (DensityUtils.getScreenWidth(getContext()) - (int) getResources().getDimension(R.dimen.list_item_margin) * 2 - itemSpacing * 2) / 4;

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipChildren(false);
        setClipToPadding(false);


        // The first item gets spacing on its left and every item gets it on its right, so
        // neighbouring cards are separated by a single spacing.
        addItemDecoration(new ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.left = itemSpacing;
                }
                outRect.right = itemSpacing;
            }
        });




        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are left unhandled.
                if (Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }

                // 检查滑动速度
                if (velocityX > 200) { // 正速度表示向右滑动
                    slidePrevious();
                } else if (velocityX < -200) { // 负速度表示向左滑动
                    slideNext();
                }
                // Any mostly horizontal fling is reported as handled, even when its speed stays
                // within ±200 and nothing slides.
                return true;
            }
        });

        // 禁用嵌套滑动
        setNestedScrollingEnabled(false);
    }

    /**
     * Walks the visible positions, gives the first one double width and the rest single width, and
     * requests layout only when a width actually changes. This matters because every bind calls it
     * again. It returns at once when nothing is laid out yet.
     */
    private void applyItemWidths() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                if (i == firstVisibleItemPosition) {
                    if (view.getLayoutParams().width != itemWidth * 2) {
                        view.getLayoutParams().width = itemWidth * 2;
                        view.requestLayout();
                    }
                }else {
                    if (view.getLayoutParams().width != itemWidth) {
                        view.getLayoutParams().width = itemWidth;
                        view.requestLayout();
                    }
                }
            }
        }
    }

    private void stopAutoSlide() {
        if (autoSlideRunnable != null) {
            handler.removeCallbacks(autoSlideRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks were removed on detach, so the timer is restarted here, but only when data has
        // been set.
        if (!items.isEmpty()) {
            startAutoSlide(); // 重新启动定时器
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoSlide(); // 停止定时器
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Feeding the detector here catches flings that begin on a child, while returning false
        // still lets children receive their touches.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Because super is never called, RecyclerView's own drag scrolling never runs, so cards
        // move only through flings and the timer.
        gestureDetector.onTouchEvent(e);
        return true; // 消费触摸事件，防止默认的滑动行为
    }

    private void startAutoSlide() {
        if (!autoSlideEnabled) return;
        // Removing the old runnable first keeps at most one slide pending from this method.
        stopAutoSlide(); // 确保不重复计时器
        autoSlideRunnable = () -> {
            autoSlide();
        };
        handler.postDelayed(autoSlideRunnable, 5000);
    }

    /**
     * Reposts itself after each slide, which makes a 5 s loop until stopAutoSlide removes it.
     */
    private void autoSlide() {
        slideNext();
        handler.postDelayed(autoSlideRunnable, 5000);
    }


    /**
     * Example with 4 source cards: items holds 4000, so a first visible position of 3998 or more
     * jumps without animation to 4000 / 1000 * 500 = 2000. That is the same card in the middle
     * copy.
     */
    private void slideNext() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // 如果当前位置接近于数据集末尾，则强制跳回中间
        if (firstVisibleItemPosition >= items.size() - 2) {
            // 直接滚动到中间位置
            scrollToPosition(items.size() / 1000 * 500);
        } else {
            int nextPosition = firstVisibleItemPosition + 1;
            smoothScrollToPosition(nextPosition);
        }
    }

    /**
     * Mirror of slideNext: positions 0 and 1 jump to the middle copy, and anything else
     * smooth-scrolls one card back.
     */
    private void slidePrevious() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // 如果当前位置接近于数据集开头，则强制跳回中间
        if (firstVisibleItemPosition <= 1) {
            // 直接滚动到中间位置
            scrollToPosition(items.size() / 1000 * 500);
        } else {
            int previousPosition = firstVisibleItemPosition - 1;
            smoothScrollToPosition(previousPosition);
        }
    }


    public void setData(List<PhotoCarouselCardBean> items, boolean showDesc) {
        // Null or empty input is ignored, so the old data and timer stay.
        if(items == null || items.isEmpty()) return;
        this.showDesc = showDesc;
        this.items.clear();
        int size = items.size();
        for(int i =0; i<1000; i++) {
            this.items.addAll(items);
        }
        // A new adapter is made on every call.
        adapter = new BannerAdapter();
        setAdapter(adapter);
        // Starts in the middle copy. For example, 4 cards start at position 2000, which is the
        // first card of copy 500.
        scrollToPosition(size * 500);
        // If no layout has happened yet this returns early, and the widths are then applied from
        // onBindViewHolder.
        applyItemWidths();
        startAutoSlide();
    }

    public void setAutoSlideEnable(boolean autoSlideEnabled) {
        this.autoSlideEnabled = autoSlideEnabled;
        // Enabling restarts the full 5 s delay, and disabling cancels any pending slide.
        if (autoSlideEnabled) {
            startAutoSlide(); // 启用时启动自动滑动
        } else {
            stopAutoSlide(); // 禁用时停止自动滑动
        }
    }


    public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder>{

        @NonNull
        @Override
        public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carousel_window, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // New views start at double width, and applyItemWidths narrows every one that is not
            // first visible.
            layoutParams.width = itemWidth * 2;
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
            PhotoCarouselCardBean photoCarouselCardBean = items.get(position);
            holder.titleView.setText(photoCarouselCardBean.getCarouselTitle());
            holder.descView.setText(photoCarouselCardBean.getCarouselDesc());
            // The description shows only when showDesc is set and the text is non-empty.
            holder.descView.setVisibility(showDesc && !TextUtils.isEmpty(photoCarouselCardBean.getCarouselDesc()) ? VISIBLE: GONE);
            ImageLoader2.loadImage(0, holder.itemView.getContext(), holder.imageView, photoCarouselCardBean.getCarouselImg(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);

            // Recycled views keep their old width, so widths are recomputed after each bind.
            applyItemWidths();

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder{

            TextView titleView;
            TextView descView;
            RCImageView imageView;

            public BannerViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                descView = itemView.findViewById(R.id.tv_desc);
                imageView = itemView.findViewById(R.id.iv_img);
            }
        }
    }
}
