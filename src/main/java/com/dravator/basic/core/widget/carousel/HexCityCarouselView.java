/*
 * Lays out a list of channel entries as hexagonal cards on an ellipse and rotates them with drag,
 * fling, tap-to-center and an optional per-frame auto-rotation. A single float, scrollOffset,
 * measured in card steps and wrapped to [0, cardCount), drives the whole view: layoutCards turns
 * it into each card's translation, scale and alpha, dispatchDraw paints the cards back to front
 * and draws each name above its card, and handleTap hit-tests against the same geometry. Touch
 * handling, the fling and settle animators and the auto-play runnable all write scrollOffset and
 * then call wrapScrollOffset, layoutCards and invalidate in that order. Auto-play runs only while
 * attached, enabled, with more than one card and with no drag or animator active.
 */
package com.dravator.basic.core.widget.carousel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 六边形城市卡片的环形轮播，支持拖动、惯性滑动、点击居中与自动播放。
 */
public class HexCityCarouselView extends ViewGroup {

    public interface OnCenterCardClickListener {
        void onCenterCardClick(ChannelBean city);
    }

    /**
     * cities and cards stay index-aligned: card i shows cities.get(i), and both lists are rebuilt
     * together only in setCities.
     */
    public final List<ChannelBean> cities = new ArrayList<>();
    public final List<HexCardView> cards = new ArrayList<>();

    public int cardCount = 0;

    public float centerX;
    public float centerY;
    public float radiusX;
    public float radiusY;

    /**
     * Fractional card index at the front; 0 puts card 0 at the front, 1.5 puts the front halfway
     * between cards 1 and 2.
     */
    public float scrollOffset = 0f;

    public float textSize;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final VelocityTracker velocityTracker = VelocityTracker.obtain();
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    public float touchDownX;
    public float touchDownY;
    public float lastTouchX;
    public long touchDownTime;
    public boolean isDragging = false;
    /**
     * Pixels of horizontal drag that move scrollOffset by one card step; set in onSizeChanged, so
     * it stays 0 until the first size pass.
     */
    public float flingScale;

    public OnCenterCardClickListener centerClickListener;

    public ValueAnimator flingAnimator;
    public ValueAnimator settleAnimator;

    public boolean isAttached = false;
    public boolean autoPlay = false;
    public final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAttached) {
                return;
            }
            // The rotation pauses on any of these conditions, but the runnable still reposts
            // itself every frame until detached or removed, so it resumes without a restart.
            if (autoPlay
                    && !isDragging
                    && flingAnimator == null
                    && settleAnimator == null
                    && cardCount > 1) {
                // Advances 0.004 card steps per frame, about 0.24 cards per second at 60 frames
                // per second.
                scrollOffset += 0.004f;
                wrapScrollOffset();
                layoutCards();
                invalidate();
            }
            postOnAnimation(this);
        }
    };

    public int cardWidth;
    public int cardHeight;

    public HexCityCarouselView(Context context) {
        this(context, null);
    }

    public HexCityCarouselView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HexCityCarouselView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips its own drawing by default; clearing that flag lets the view draw
        // itself.
        setWillNotDraw(false);

        textPaint.setColor(Color.parseColor("#000000"));
        textSize = SizeUtils.dp2px(18f);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        cardWidth = SizeUtils.dp2px(90f);
        cardHeight = SizeUtils.dp2px(110f);
    }

    public void setCities(List<ChannelBean> newCities) {
        // Pending image loads are cleared before each old card is removed so they cannot land on a
        // detached view.
        for (HexCardView card : cards) {
            clearImage(card);
            removeView(card);
        }
        cards.clear();
        cities.clear();

        if (newCities != null) {
            cities.addAll(newCities);
        }

        cardCount = cities.size();
        for (int i = 0; i < cardCount; i++) {
            HexCardView card = new HexCardView(getContext());
            card.setCity(cities.get(i));
            addView(card);
            cards.add(card);
        }

        // Resets the front to card 0; layoutCards runs at once with the current geometry, and
        // onLayout repeats it after the requested layout pass.
        scrollOffset = 0f;
        requestLayout();
        layoutCards();
        invalidate();

        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void setOnCenterCardClickListener(OnCenterCardClickListener listener) {
        this.centerClickListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        // With zero or one card there is nothing to rotate, so nothing is posted; removing first
        // keeps a single copy of the runnable queued.
        if (autoPlay && isAttached && cardCount > 1) {
            removeCallbacks(autoPlayRunnable);
            postOnAnimation(autoPlayRunnable);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        startAutoPlay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        stopAutoPlay();
        cancelFlingAnimator();
        cancelSettleAnimator();
        velocityTracker.clear();
    }

    public final void cancelFlingAnimator() {
        if (flingAnimator != null) {
            flingAnimator.cancel();
            flingAnimator = null;
        }
    }

    public final void cancelSettleAnimator() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    public final void clearImage(View card) {
        try {
            // Any exception from the image library is swallowed so card removal always continues.
            Glide.with(card).clear(card);
        } catch (Exception ignored) {}
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, keeping the previous geometry instead of collapsing the ellipse.
        if (w <= 0 || h <= 0) {
            return;
        }
        centerX = w / 2f;
        radiusX = w * 0.38f;
        float topMargin = SizeUtils.dp2px(6f);
        float bottomMargin = SizeUtils.dp2px(10f);
        float availableHeight = h - topMargin - bottomMargin;
        centerY = topMargin + availableHeight / 2f;
        // Caps the vertical radius so the front card, centred at centerY + radiusY, still fits
        // inside the margins; e.g. 280dp height gives availableHeight 264dp and a cap of 132 - 55
        // = 77dp.
        float maxRadiusY = Math.max(0f, availableHeight / 2f - cardHeight / 2f);
        radiusY = Math.min(radiusX * 0.52f, maxRadiusY);
        flingScale = Math.max(cardWidth * 0.95f, 1f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec in every mode; only the height is negotiated, with 280dp as
        // the wish.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = SizeUtils.dp2px(280f);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every card gets the same frame centred on the ellipse centre; the real placement is
        // applied afterwards as translation and scale in layoutCards.
        int left = Math.round(centerX - cardWidth / 2f);
        int top = Math.round(centerY - cardHeight / 2f);
        for (HexCardView card : cards) {
            card.layout(left, top, left + cardWidth, top + cardHeight);
        }
        layoutCards();
    }

    /**
     * Selection sort by descending cyclic distance from the front, so the farthest cards come
     * first and the front card is drawn last, on top; e.g. 5 cards at offset 0 give order 2 or 3
     * first and 0 last.
     */
    public final int[] getDrawOrder() {
        int[] order = new int[cardCount];
        for (int i = 0; i < cardCount; i++) {
            order[i] = i;
        }

        for (int i = 0; i < cardCount; i++) {
            float maxDist = Math.abs(cyclicDistance(order[i] - scrollOffset));
            int maxIdx = i;
            for (int j = i + 1; j < cardCount; j++) {
                float dist = Math.abs(cyclicDistance(order[j] - scrollOffset));
                if (dist > maxDist) {
                    maxDist = dist;
                    maxIdx = j;
                }
            }
            int temp = order[i];
            order[i] = order[maxIdx];
            order[maxIdx] = temp;
        }

        return order;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        int[] drawOrder = getDrawOrder();
        // Children are drawn in depth order rather than child order, so overlap follows the
        // ellipse position.
        for (int drawIndex : drawOrder) {
            HexCardView card = cards.get(drawIndex);
            if (card == null || card.getVisibility() != View.VISIBLE) {
                continue;
            }
            drawChild(canvas, card, drawingTime);
        }

        if (cardCount <= 0) {
            return;
        }

        // Second pass paints names over the cards; it runs in index order because the text is
        // placed above each card rather than over other cards.
        float step = getAngleStep();
        float cardTextGap = SizeUtils.dp2px(2f);

        for (int i = 0; i < cardCount; i++) {
            HexCardView card = cards.get(i);
            if (card == null || card.getVisibility() != View.VISIBLE) {
                continue;
            }

            float signedDist = cyclicDistance(i - scrollOffset);
            float absDist = Math.abs(signedDist);

            float[] style = computeCardStyle(absDist);
            float scale = style[0];
            // Text uses the third style value, which fades faster than the card alpha (down to 0.2
            // instead of 0.3).
            float alpha = style[2];

            float finalX = centerX + radiusX * (float) Math.sin(signedDist * step);
            float finalY = centerY + radiusY * (float) Math.cos(signedDist * step);

            ChannelBean city = card.getCity();
            String name = city == null ? "" : city.getName();
            if (name == null || name.isEmpty()) {
                continue;
            }
            String cityName = cleanCityName(name);

            textPaint.setAlpha(Math.round(alpha * 255f));

            float textScale = 1f;
            if (cardCount > 0) {
                // Text shrinks from full size at the front to 75% at the farthest point; e.g. 6
                // cards at distance 1.5 give t 0.5 and scale 0.875.
                textScale = lerp(1f, 0.75f, Math.min(1f, absDist / (cardCount / 2f)));
            }

            textPaint.setTextSize(textSize * textScale);

            // finalY minus half the scaled height is the card's top edge, so the baseline sits
            // just above the card with a 2dp gap.
            float cardBottom = finalY - cardHeight * scale / 2f;
            float textY = cardBottom - cardTextGap - textPaint.descent();
            canvas.drawText(cityName, finalX, textY, textPaint);

            // Size and alpha are reset so the next card and later frames start from the base
            // paint.
            textPaint.setAlpha(255);
            textPaint.setTextSize(textSize);
        }
    }

    public static String cleanCityName(String name) {
        if (name == null) {
            return "";
        }
        // Strips a fixed two-character prefix and then one separator character right after it, if
        // present, before trimming.
        if (name.startsWith("示例")) {
            name = name.substring(2);
            if (name.length() > 0) {
                char c = name.charAt(0);
                if (c == '·' || c == '・' || c == '•' || c == '.'
                        || c == '．' || c == '-' || c == '-' || c == '－') {
                    name = name.substring(1);
                }
            }
        }
        return name.trim();
    }

    public final void layoutCards() {
        if (cardCount <= 0) {
            return;
        }

        float step = getAngleStep();

        for (int i = 0; i < cardCount; i++) {
            HexCardView card = cards.get(i);
            if (card == null) {
                continue;
            }

            // Maps the card's cyclic distance onto the ellipse: distance 0 gives sin 0 and cos 1,
            // so the front card sits at the bottom of the ellipse, and distance n/2 puts it at the
            // top.
            float signedDist = cyclicDistance(i - scrollOffset);
            float absDist = Math.abs(signedDist);

            // Every card is made visible here, so the visibility checks in dispatchDraw only
            // matter for cards hidden elsewhere.
            card.setVisibility(View.VISIBLE);

            float[] style = computeCardStyle(absDist);
            float scale = style[0];
            float alpha = style[1];

            float finalX = centerX + radiusX * (float) Math.sin(signedDist * step);
            float finalY = centerY + radiusY * (float) Math.cos(signedDist * step);

            card.setPivotX(cardWidth / 2f);
            card.setPivotY(cardHeight / 2f);
            // Translation is relative to the shared centred frame set in onLayout, so the card
            // centre lands exactly on (finalX, finalY).
            card.setTranslationX(finalX - centerX);
            card.setTranslationY(finalY - centerY);
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setAlpha(alpha);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                lastTouchX = ev.getX();
                touchDownTime = System.currentTimeMillis();
                isDragging = false;
                velocityTracker.clear();
                velocityTracker.addMovement(ev);
                return false;

            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - touchDownX;
                float dy = ev.getY() - touchDownY;
                // Only a mostly horizontal move beyond the touch slop is taken from children;
                // vertical moves stay with them and the parent.
                if (!isDragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    stopAutoPlay();
                    cancelFlingAnimator();
                    cancelSettleAnimator();
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is recorded, including the down, so the velocity at the up reflects the
        // whole gesture.
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                lastTouchX = ev.getX();
                touchDownTime = System.currentTimeMillis();
                isDragging = false;
                stopAutoPlay();
                cancelFlingAnimator();
                cancelSettleAnimator();
                // Returning true on down claims the rest of the gesture, which is needed to see
                // the up for taps on empty space.
                return true;

            case MotionEvent.ACTION_MOVE:
                // dx is measured from the previous event, while the slop test uses the total
                // distance from the down point.
                float dx = ev.getX() - lastTouchX;
                lastTouchX = ev.getX();
                if (!isDragging && Math.abs(ev.getX() - touchDownX) > touchSlop) {
                    isDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (isDragging && cardCount > 0) {
                    // Moving the finger right lowers scrollOffset, bringing lower-index cards
                    // toward the front.
                    scrollOffset -= dx / flingScale;
                    wrapScrollOffset();
                    layoutCards();
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityX = velocityTracker.getXVelocity();
                // A tap requires that neither axis moved beyond the slop; a slow drag that passed
                // the slop ends with no fling and no tap.
                boolean isDrag = Math.abs(ev.getX() - touchDownX) > touchSlop
                    || Math.abs(ev.getY() - touchDownY) > touchSlop;

                if (isDragging && Math.abs(velocityX) > minFlingVelocity) {
                    startFling(velocityX);
                } else if (!isDrag) {
                    handleTap(ev.getX(), ev.getY());
                }

                isDragging = false;
                velocityTracker.clear();
                startAutoPlay();
                return true;

            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                velocityTracker.clear();
                startAutoPlay();
                return true;
        }
        return false;
    }

    public final void startFling(float velocityX) {
        // Converts velocity into card steps: e.g. 2000 px/s with flingScale 200 gives 3 steps,
        // clamped to at most one full turn either way.
        float delta = velocityX * 0.3f / flingScale;
        if (delta > cardCount) {
            delta = cardCount;
        }
        if (delta < -cardCount) {
            delta = -cardCount;
        }

        // Subtracts to match the drag direction used in onTouchEvent; the end value may lie
        // outside [0, cardCount) and is wrapped on each update.
        float end = scrollOffset - delta;

        flingAnimator = ValueAnimator.ofFloat(scrollOffset, end);
        flingAnimator.setInterpolator(new DecelerateInterpolator(2f));
        flingAnimator.setDuration(500);
        flingAnimator.addUpdateListener(this::onFlingUpdate);
        flingAnimator.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the animator is cancelled, since cancel ends the animation too.
                flingAnimator = null;
                startAutoPlay();
            }
        });
        flingAnimator.start();
    }

    public final void onFlingUpdate(ValueAnimator anim) {
        scrollOffset = (float) anim.getAnimatedValue();
        wrapScrollOffset();
        layoutCards();
        invalidate();
    }

    public final void handleTap(float x, float y) {
        if (cardCount <= 0) {
            return;
        }

        float step = getAngleStep();
        int nearestIdx = -1;
        float nearestDist = Float.MAX_VALUE;

        for (int i = 0; i < cardCount; i++) {
            float signedDist = cyclicDistance(i - scrollOffset);
            float absDist = Math.abs(signedDist);
            // Among cards hit by the tap, the one nearest the front wins, which matches the card
            // drawn on top; ties go to the higher index.
            if (absDist > nearestDist) {
                continue;
            }

            float scale = computeCardStyle(absDist)[0];
            float halfW = cardWidth * scale / 2f;
            float halfH = cardHeight * scale / 2f;
            float cardCx = centerX + radiusX * (float) Math.sin(signedDist * step);
            float cardCy = centerY + radiusY * (float) Math.cos(signedDist * step);
            float dx = x - cardCx;
            float dy = y - cardCy;
            if (isInsideCard(dx, dy, halfW, halfH)) {
                nearestDist = absDist;
                nearestIdx = i;
            }
        }

        if (nearestIdx < 0) {
            return;
        }

        float targetDist = cyclicDistance(nearestIdx - scrollOffset);
        // A hit within half a step of the front counts as the centred card and is reported; any
        // other hit rotates that card to the front.
        if (Math.abs(targetDist) < 0.5f) {
            if (centerClickListener != null && cards.get(nearestIdx) != null) {
                centerClickListener.onCenterCardClick(cards.get(nearestIdx).getCity());
            }
        } else {
            stopAutoPlay();
            settleTo(nearestIdx);
        }
    }

    private void settleTo(int index) {
        float distFromCenter = cyclicDistance(index - scrollOffset);
        float start = scrollOffset;
        // Moving by the shortest cyclic distance makes the rotation take the shorter way around;
        // e.g. 5 cards, offset 0.2, index 4 gives distance -1.2 and end -1.0, which wraps to 4.
        float end = start + distFromCenter;

        settleAnimator = ValueAnimator.ofFloat(start, end);
        settleAnimator.setInterpolator(new DecelerateInterpolator(2f));
        settleAnimator.setDuration(300);
        settleAnimator.addUpdateListener(this::onSettleUpdate);
        settleAnimator.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
                startAutoPlay();
            }
        });
        settleAnimator.start();
    }

    public final void onSettleUpdate(ValueAnimator anim) {
        scrollOffset = (float) anim.getAnimatedValue();
        wrapScrollOffset();
        layoutCards();
        invalidate();
    }

    /**
     * Hit test for a hexagon with points at top and bottom: the middle band of half-height is a
     * full rectangle, and above or below it the allowed width narrows linearly to zero at the
     * tips; e.g. halfW 40 and halfH 50 allow |dx| up to 20 at |dy| 37.5.
     */
    public final boolean isInsideCard(float dx, float dy, float halfW, float halfH) {
        if (halfW <= 0 || halfH <= 0) {
            return false;
        }
        float ady = Math.abs(dy);
        if (ady > halfH) {
            return false;
        }
        if (ady <= halfH / 2f) {
            return Math.abs(dx) <= halfW;
        }
        float bulge = (ady - halfH / 2f) / (halfH / 2f);
        return Math.abs(dx) <= halfW * (1f - bulge);
    }

    /** Wrap scrollOffset to [0, cardCount). */
    public final void wrapScrollOffset() {
        if (cardCount <= 0) {
            return;
        }
        // Adding cardCount before the second modulo turns Java's negative remainders positive;
        // e.g. 5 cards and -0.3 give 4.7.
        scrollOffset = (scrollOffset % cardCount + cardCount) % cardCount;
    }

    public final float cyclicDistance(float signedDist) {
        if (cardCount <= 0) {
            return 0f;
        }
        // Returns the distance shifted by whole turns into [-n/2, n/2); e.g. 5 cards and 4 give 4
        // - 5 * floor(1.3) = -1.
        return signedDist - cardCount * (float) Math.floor(signedDist / cardCount + 0.5f);
    }

    public final float getAngleStep() {
        return cardCount > 0 ? (float) (2f * Math.PI / cardCount) : 0f;
    }

    /**
     * t runs from 0 at the front to 1 at half a turn; scale falls linearly to 0.42, while both
     * alphas use the square root of t so they drop faster near the front; e.g. 6 cards at distance
     * 0.75 give scale 0.855, alpha 0.65 and text alpha 0.6.
     */
    public final float[] computeCardStyle(float absDist) {
        float t = 0f;
        if (cardCount > 0) {
            t = Math.min(1f, absDist / (cardCount / 2f));
        }
        float scale = lerp(1f, 0.42f, t);
        float gapT = (float) Math.sqrt(t);
        float alpha = lerp(1f, 0.3f, gapT);
        float textAlpha = lerp(1f, 0.2f, gapT);
        return new float[]{scale, alpha, textAlpha};
    }

    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    // 动画监听适配器，子类只需实现 onAnimationEnd
    public abstract static class BaseAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
