/*
 * Draws a circular countdown: a filled centre disc, a faint full ring, a progress arc and the
 * whole seconds left as centred text. XML attributes are read once in the constructor and copied
 * into the paints. startCountdown runs a linear ValueAnimator from 0 to 1 over the duration. Each
 * frame stores progress and remainingSeconds and calls invalidate, so onDraw repaints from those
 * fields. The arc bounds come from onSizeChanged.
 */
package com.dravator.basic.main.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import com.dravator.basic.main.R;

/**
 * @Description: 倒计时进度条
 */
public class CountdownRing extends View {

    public final Paint bgRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringBounds = new RectF();
    public final Rect textBounds = new Rect();
    public int countdownSeconds; // 总时长
    @ColorInt
    public int progressColor; // 进度颜色
    public float textSize; // 字体大小
    public float ringWidth; // 圆环宽度
    @ColorInt
    public int ringBgColor; // 背景圆环颜色
    @ColorInt
    public int centerBgColor; // 中央圆背景

    /**
     * Fraction of the countdown elapsed, 0 to 1, used by onDraw as the sweep; 0.25 sweeps 90
     * degrees.
     */
    public float progress = 0f;
    /**
     * Whole seconds left, rounded up; it stays 0 until a reset or the first frame, and onDraw
     * never shows less than 1.
     */
    public int remainingSeconds;
    public ValueAnimator countdownAnimator;


    public CountdownRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaints, which copies ringWidth, the colours and
        // textSize into the paints.
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * Example: 12 dp at density 3.0 gives 36 px.
     */
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public final void initPaints() {
        // 背景环
        bgRingPaint.setStyle(Paint.Style.STROKE);
        bgRingPaint.setStrokeWidth(ringWidth);
        bgRingPaint.setColor(ringBgColor);

        // 进度环
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 中间背景圆
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerBgColor);

        // 文字
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountdownRing);

        // Defaults when an attribute is absent: 5 seconds, red progress, 12 dp text and a 1 dp
        // ring.
        countdownSeconds = ta.getInt(R.styleable.CountdownRing_countdownSeconds, 5);

        progressColor = ta.getColor(R.styleable.CountdownRing_progressColor, Color.RED);

        textSize = ta.getDimension(R.styleable.CountdownRing_textSize, dpToPx(12));

        ringWidth = ta.getDimension(R.styleable.CountdownRing_ringWidth, dpToPx(1));

        ringBgColor = ta.getColor(R.styleable.CountdownRing_ringBgColor, 0x4DFFFFFF);

        centerBgColor = ta.getColor(R.styleable.CountdownRing_centerBgColor, 0x4D000000);

        ta.recycle();
    }

    /**
     * 暂停倒计时
     */
    public void pauseCountdown() {
        if (countdownAnimator != null) {
            countdownAnimator.pause();
        }
    }

    /**
     * 恢复倒计时
     */
    public void resumeCountdown() {
        if (countdownAnimator != null) {
            countdownAnimator.resume();
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(@IntRange(from = 1) int countdownSeconds) {
        // Cancels any running animator first so two countdowns never write the same fields. Reset
        // runs before the new duration is stored, so remainingSeconds holds the previous duration
        // until the first frame recomputes it.
        resetCountdown();
        this.countdownSeconds = countdownSeconds;

        // The long multiplication keeps the millisecond duration from overflowing int.
        countdownAnimator = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(countdownSeconds * 1000L);
        countdownAnimator.setInterpolator(null); // 线性与时间流同步

        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Example with 5 seconds: progress 0.5 gives ceil(2.5) = 3, progress 0.9 gives 1,
                // and the final frame at 1.0 gives 0.
                remainingSeconds = (int) Math.ceil(CountdownRing.this.countdownSeconds * (1 - progress));
                invalidate();
            }
        });

        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator.cancel also ends the animation, so a reset or restart during a
                // countdown reaches this callback too, not only natural completion.
                if (finishListener != null) finishListener.onFinish();
            }
        });

        countdownAnimator.start();
    }

    public void resetCountdown() {
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
        progress = 0f;
        remainingSeconds = countdownSeconds;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // The disc stops at the ring's inner edge, while the ring path sits half a stroke inside
        // the view because a stroke is centred on its path. With a 100 px view and a 4 px ring,
        // the disc radius is 46 and the ring path radius is 48, so the stroke spans 46 to 50. The
        // arc starts at -90 degrees, the top, and sweeps clockwise.
        float centerY = getHeight() / 2f;

        // Draw center background circle
        canvas.drawCircle(centerX, centerY,
                (Math.min(getWidth(), getHeight()) / 2f) - ringWidth,
                centerPaint);

        // Draw background ring
        canvas.drawCircle(centerX, centerY,
                (Math.min(getWidth(), getHeight()) / 2f) - ringWidth / 2,
                bgRingPaint);

        // Draw progress arc
        canvas.drawArc(ringBounds, -90, progress * 360, false, progressPaint);

        // Draw countdown text
        String countdownText = String.valueOf(Math.max(1, remainingSeconds));
        textPaint.getTextBounds(countdownText, 0, countdownText.length(), textBounds);
        // Text bounds are relative to the baseline, so subtracting their exact vertical centre
        // puts the glyphs' middle on centerY.
        canvas.drawText(countdownText, centerX, centerY - textBounds.exactCenterY(), textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 24 dp as the wanted size, an exact spec wins, an at-most spec caps it and an
        // unspecified spec gets 24 dp.
        int defaultSize = (int) dpToPx(24);
        setMeasuredDimension(
                resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec)
        );
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final float centerX = w / 2f;
        final float centerY = h / 2f;
        // Same radius as the background ring in onDraw, so the arc lies over it.
        final float radius = Math.min(w, h) / 2f - ringWidth / 2;
        ringBounds.set(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );
    }

    /**
     * 结束回调
     */
    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        this.finishListener = listener;
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }

    public OnCountdownFinishListener finishListener;

    public void setProgressColor(@ColorInt int color) {
        this.progressColor = color;
        // Sets the paint directly so the colour shows on the next draw without initPaints.
        if (progressPaint != null) progressPaint.setColor(color);
        invalidate();
    }
}
