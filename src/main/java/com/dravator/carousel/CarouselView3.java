package com.dravator.carousel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.scroll.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of pages on a ViewPager2 (id viewPager2_carousel) with a row of indicator dots. It
 * turns by itself every play duration while turning is started, and endlessly when infinite. The
 * page callbacks report adapter positions; the adapter's getRealPosition maps them to the items.
 */
public class CarouselView3 extends FrameLayout {

    protected final ViewPager2 viewPager;
    protected final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private Carousel3Adapter<?> adapter;
    private boolean infinite;
    private boolean turning;
    private long playDuration = 3000;
    private int normalColor = 0x80FFFFFF;
    private int selectedColor = 0xFFFFFFFF;
    private int normalDrawable;
    private int indicatorSpace = -1;
    private int itemIntervalPx;
    private float scale = 1f;
    private OnItemClickListener onItemClickListener;
    private int selectedDrawable;
    private View fakeDragView;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                showNext();
                handler.postDelayed(this, playDuration);
            }
        }
    };

    public CarouselView3(@NonNull Context context) {
        this(context, null);
    }

    public CarouselView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setId(R.id.viewPager2_carousel);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicators, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(realPosition(position));
                for (ViewPager2.OnPageChangeCallback c : callbacks) {
                    c.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager2.OnPageChangeCallback c : callbacks) {
                    c.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
                for (ViewPager2.OnPageChangeCallback c : callbacks) {
                    c.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Shows the adapter's pages from the first. */
    public CarouselView3 setPages(Carousel3Adapter<?> adapter) {
        this.adapter = adapter;
        if (onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        adapter.setInfinite(infinite);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.isInfinite() ? 1 : 0, false);
        buildIndicators();
        return this;
    }

    /** Shows one page a item, each laid out and filled by the binder. */
    public <T> CarouselView3 setPages(ItemBinder<T> binder, List<T> data) {
        return setPages(new Carousel3Adapter<T>(binder.getLayoutRes(), data) {
            @Override
            public void bindItemView(View view, T item) {
                binder.bindView(view, item);
            }
        });
    }

    /** Told of a tap on a page, with its item and its position among the items. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public CarouselView3 setInfinite(boolean infinite) {
        this.infinite = infinite;
        if (adapter != null) {
            adapter.setInfinite(infinite);
            viewPager.setCurrentItem(adapter.isInfinite() ? 1 : 0, false);
            buildIndicators();
        }
        return this;
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    /** The position among the real items of the page shown. */
    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    public void showNext() {
        if (adapter != null && adapter.getItemCount() > 1) {
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < adapter.getItemCount() ? next : 0);
        }
    }

    public void turnToNextPage() {
        showNext();
    }

    public CarouselView3 setPlayDuration(long millis) {
        playDuration = millis;
        return this;
    }

    public void startTurning() {
        if (!turning && adapter != null && adapter.getRealCount() > 1) {
            turning = true;
            handler.postDelayed(turn, playDuration);
        }
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    public boolean isTurning() {
        return turning;
    }

    public void startAutoPlay() {
        startTurning();
    }

    public void startPlay() {
        startTurning();
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void registerPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        registerOnPageChangeCallback(callback);
    }

    public void setPageTransformers(ViewPager2.PageTransformer... transformers) {
        CompositePageTransformer composite = new CompositePageTransformer();
        for (ViewPager2.PageTransformer t : transformers) {
            composite.addTransformer(t);
        }
        viewPager.setPageTransformer(composite);
    }

    /** The gap in dp between two pages. */
    public void setItemInterval(int dp) {
        setItemInterval((float) dp);
    }

    public void setItemInterval(float dp) {
        itemIntervalPx = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        applySpacing();
    }

    /** The size of the pages beside the current one, relative to it (1 = the same size). */
    public void setScale(float scale) {
        this.scale = scale;
        applySpacing();
    }

    private void applySpacing() {
        CompositePageTransformer composite = new CompositePageTransformer();
        composite.addTransformer(new MarginPageTransformer(itemIntervalPx));
        if (scale != 1f) {
            composite.addTransformer((page, position) -> {
                float s = 1f - (1f - scale) * Math.min(1f, Math.abs(position));
                page.setScaleX(s);
                page.setScaleY(s);
            });
        }
        viewPager.setPageTransformer(composite);
    }

    public void setCarouselLeftMargin(int dp) {
        viewPager.setPadding(dp(dp), viewPager.getPaddingTop(), viewPager.getPaddingRight(), viewPager.getPaddingBottom());
    }

    public void setCarouselRightMargin(int dp) {
        viewPager.setPadding(viewPager.getPaddingLeft(), viewPager.getPaddingTop(), dp(dp), viewPager.getPaddingBottom());
    }

    /** The gap in px between two indicator dots. */
    public void setIndicatorsDividerSpace(int px) {
        indicatorSpace = px;
        buildIndicators();
    }

    /** The margin in dp of the pages to the carousel's sides. */
    public void setMarginToParent(int dp) {
        viewPager.setPadding(dp(dp), viewPager.getPaddingTop(), dp(dp), viewPager.getPaddingBottom());
    }

    public void setCarouselTopMargin(int dp) {
        viewPager.setPadding(viewPager.getPaddingLeft(), dp(dp), viewPager.getPaddingRight(), viewPager.getPaddingBottom());
    }

    public void setCarouselBottomMargin(int dp) {
        viewPager.setPadding(viewPager.getPaddingLeft(), viewPager.getPaddingTop(), viewPager.getPaddingRight(), dp(dp));
    }

    public void setRecyclerOverScrollMode(int mode) {
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(mode);
        }
    }

    /** A view that follows the pages, such as a title indicator; it is kept above the pages. */
    public void setFakeDragView(View view) {
        fakeDragView = view;
        if (view != null) {
            view.bringToFront();
        }
    }

    // ---- indicators ----

    public void setIndicatorsVisibility(int visibility) {
        indicators.setVisibility(visibility);
    }

    public void setIndicatorColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        normalDrawable = 0;
        selectedDrawable = 0;
        buildIndicators();
    }

    public void setIndicatorDrawables(int normalRes, int selectedRes) {
        normalDrawable = normalRes;
        selectedDrawable = selectedRes;
        buildIndicators();
    }

    public void setIndicatorsBottomMargin(int dp) {
        LayoutParams lp = (LayoutParams) indicators.getLayoutParams();
        lp.bottomMargin = dp(dp);
        indicators.setLayoutParams(lp);
    }

    public void setIndicatorsLeftMargin(int dp) {
        LayoutParams lp = (LayoutParams) indicators.getLayoutParams();
        lp.leftMargin = dp(dp);
        indicators.setLayoutParams(lp);
    }

    public void setIndicatorsGravity(int gravity) {
        LayoutParams lp = (LayoutParams) indicators.getLayoutParams();
        lp.gravity = gravity;
        indicators.setLayoutParams(lp);
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        int count = adapter == null ? 0 : adapter.getRealCount();
        for (int i = 0; i < count && count > 1; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = indicatorSpace >= 0 ? indicatorSpace / 2 : dp(3);
            indicators.addView(dot, lp);
        }
        updateIndicators(realPosition(viewPager.getCurrentItem()));
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ImageView dot = (ImageView) indicators.getChildAt(i);
            boolean on = i == selected;
            if (normalDrawable != 0) {
                dot.setImageResource(on ? selectedDrawable : normalDrawable);
                dot.setBackground(null);
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(on ? selectedColor : normalColor);
                dot.setBackground(shape);
            }
        }
    }

    private int realPosition(int position) {
        return adapter == null ? position : adapter.getRealPosition(position);
    }

    /** On an endless carousel, moves from the copy of an item at either end to the item itself. */
    private void jumpFromCopy() {
        if (adapter == null || !adapter.isInfinite()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        int last = adapter.getItemCount() - 1;
        if (current == 0) {
            viewPager.setCurrentItem(last - 1, false);
        } else if (current == last) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, playDuration);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
