/*
 * Draws a ring-shaped progress indicator. A background arc is covered by a progress arc spanning
 * progress times sweepAngle, with an optional dot at the start angle and centred value text plus
 * an optional unit and hint. All styling and the initial progress come from XML attributes read
 * once in the constructor, where the paints are also built. onSizeChanged must run before drawing,
 * because it fills in center, radius and arcRect and creates the gradient shader. onDraw then
 * paints the text, the arcs and the dot, in that order, from these shared fields.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dravator.basic.core.R;

public class CircleProgressView extends View {

    public SweepGradient   sweepGradient;/*** 画笔 ***/
    public Paint           bgPaint;//背景圆环画笔
    public Paint           progressPaint;//带进度的圆环画笔
    public Paint           smallCirPaint;//带进度的小圆画笔
    public TextPaint       valuePaint;
    public TextPaint       unitPaint;
    public TextPaint       hintPaint;/*** 外切矩形 ***/
    /**
     * Bounds passed to drawArc. Its half-width equals arcRadius, so each stroke's centreline runs
     * at arcRadius from center.
     */
    public RectF arcRect;/*** 数据 ***/
    public Point  center;  //中心点坐标
    /**
     * Fraction of sweepAngle to fill, computed as pValue / maxValue. It is not clamped to the
     * range 0 to 1.
     */
    public float  progress;//进度比例
    public float  radius;  //半径
    public float  arcRadius;//圆弧半径
    public float  startAngle;//开始角度
    public float  sweepAngle;//扫过的角度
    public int    digit;     //保留小数点
    public float  maxValue;  //最大值
    public float  bgWidth;   //背景圆环宽度
    public int    bgColor;   //背景圆环颜色
    public float  progressWidth;//进度圆环宽度
    public int    progressColor;//进度圆环颜色
    public float  smallCirWidth;//小进度圆环宽度
    public int    smallCirColor;//小进度圆环颜色
    public float  valueSize;//中间字体大小
    public int    valueColor;//中间字体颜色
    public CharSequence hint;//提示文字
    public float  hintSize; //提示字体大小
    public int    hintColor;//提示字体颜色
    public CharSequence unit;//单位文字
    public float  unitSize;//单位字体大小
    public int    unitColor;//单位字体颜色
    public int    shadowColor;//阴影颜色
    public float  shadowSize; //阴影大小
    public boolean shadowShow;//是否展示阴影
    public boolean isGradient;//是否用渐变色
    public boolean antiAlias;//抗锯齿
    public boolean smallCirEnable;//是否需要小圆
    public int     gradientResId;//渐变色资源
    /**
     * Drawn at the centre and measured to place the unit. It has to be assigned before the first
     * draw, because it is passed directly to Canvas.drawText and measureText.
     */
    public String  valueText;//中间文字
    /**
     * Fallback colours for the sweep gradient, replaced when cp_gradient names an integer array
     * resource.
     */
    public int[] gradientColors = new int[]{Color.BLACK, Color.GRAY, Color.BLUE};

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 画进度
     *
     * @param canvas
     */
    public final void drawProgress(Canvas canvas) {
        canvas.save();

        // The shadow is applied to progressPaint on each draw. It renders only because init put
        // the view on a software layer.
        if (shadowShow) {
            progressPaint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        }
        // Both arcs share arcRect and startAngle, and the progress arc is painted over the full
        // background arc. For example, sweepAngle 360 and progress 0.25 fill 90 degrees clockwise
        // from the top at the default start of 270.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgPaint);
        canvas.drawArc(arcRect, startAngle, sweepAngle * progress, false, progressPaint);
        canvas.restore();
    }

    /**
     * 画小圆
     */
    public final void drawSmallCircle(Canvas canvas) {
        float smallCirX;
        float smallCirY;
        // The four branches all reduce to x = center.x + arcRadius·cos(startAngle) and y =
        // center.y + arcRadius·sin(startAngle), using Android's clockwise angles with y pointing
        // down. The dot therefore marks where the arc begins, not where progress ends. At the
        // default 270 the last branch places it at (center.x, center.y - arcRadius), the top of
        // the ring. Angles below 0 or at 360 and above also fall to that branch, whose formula
        // still matches.
        if (0 <= startAngle && startAngle < 90) {
            smallCirX = (float) (center.x + arcRadius * Math.sin(Math.PI * (90 - startAngle) / 180));
            smallCirY = (float) (center.y + arcRadius * Math.cos(Math.PI * (90 - startAngle) / 180));
        } else if (90 <= startAngle && startAngle < 180) {
            smallCirX = (float) (center.x - arcRadius * Math.cos(Math.PI * (180 - startAngle) / 180));
            smallCirY = (float) (center.y + arcRadius * Math.sin(Math.PI * (180 - startAngle) / 180));
        } else if (180 <= startAngle && startAngle < 270) {
            smallCirX = (float) (center.x - arcRadius * Math.sin(Math.PI * (270 - startAngle) / 180));
            smallCirY = (float) (center.y - arcRadius * Math.cos(Math.PI * (270 - startAngle) / 180));
        } else {
            smallCirX = (float) (center.x + arcRadius * Math.sin(Math.PI * (startAngle - 270) / 180));
            smallCirY = (float) (center.y - arcRadius * Math.cos(Math.PI * (startAngle - 270) / 180));
        }
        // The dot is filled, with a diameter of smallCirWidth.
        canvas.drawCircle(smallCirX, smallCirY, smallCirWidth / 2, smallCirPaint);
    }

    public final void drawText(Canvas canvas) {

        // ascent is negative, so this baseline centres the text vertically on center.y. For
        // example, ascent -14 and descent 4 give y = center.y + 5.
        float y = center.y - (valuePaint.ascent() + valuePaint.descent()) / 2;
        canvas.drawText(valueText, center.x, y, valuePaint);
        if (!TextUtils.isEmpty(unit)) {
            // The unit starts at the right edge of the centred value, on the same baseline, so it
            // reads as a suffix.
            canvas.drawText(unit.toString(), center.x + valuePaint.measureText(valueText) / 2, y, unitPaint);
        }
        if (!TextUtils.isEmpty(hint)) {
            // The hint baseline sits below the value's baseline by the hint's ascent height plus 3
            // px.
            canvas.drawText(hint.toString(), center.x, y - hintPaint.ascent() + 3, hintPaint);
        }
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        // Software rendering is needed for setShadowLayer on a non-text paint, because
        // hardware-accelerated canvases on older platform versions draw shadow layers only for
        // text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        progress = 0;
        center = new Point();
        arcRect = new RectF();
        // Attributes must be read before initPaints, which copies their values into the paints.
        readAttributes(attrs, context);
        initPaints();
    }

    public final void readAttributes(AttributeSet attrs, Context context) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        // Fallbacks read below with getDimension, such as bgWidth 14 and progressWidth 15, are raw
        // pixels, not dp. shadowSize is read with getFloat, so it is also a plain pixel radius.
        antiAlias = array.getBoolean(R.styleable.CircleProgressView_cp_antiAlias, false);
        smallCirEnable = array.getBoolean(R.styleable.CircleProgressView_cp_smallCirEnable, false);
        digit = array.getInt(R.styleable.CircleProgressView_cp_digit, 2);

        //背景圆环颜色控制
        bgColor = array.getColor(R.styleable.CircleProgressView_cp_mBgCirColor, Color.GRAY);
        //背景圆环宽控制
        bgWidth = array.getDimension(R.styleable.CircleProgressView_cp_mBgCirWidth, 14);

        //进度圆环颜色控制
        progressColor = array.getColor(R.styleable.CircleProgressView_cp_mCirColor, Color.YELLOW);
        //进度圆环宽控制
        progressWidth = array.getDimension(R.styleable.CircleProgressView_cp_mCirWidth, 15);

        //小圆颜色控制
        smallCirColor = array.getColor(R.styleable.CircleProgressView_cp_smallCirColor, Color.WHITE);
        //小圆宽控制
        smallCirWidth = array.getDimension(R.styleable.CircleProgressView_cp_smallCirWidth, 7);

        //进度值的大小
        float pValue = array.getFloat(R.styleable.CircleProgressView_cp_progressValue, 0);

        //最大值
        maxValue = array.getFloat(R.styleable.CircleProgressView_cp_maxValue, 100);

        //圆环开始角度
        startAngle = array.getFloat(R.styleable.CircleProgressView_cp_startAngle, 270);

        //圆环扫过的角度
        sweepAngle = array.getFloat(R.styleable.CircleProgressView_cp_sweepAngle, 360);

        //进度字体的大小
        valueSize = array.getDimension(R.styleable.CircleProgressView_cp_valueSize, 15);

        //进度字体的颜色
        valueColor = array.getColor(R.styleable.CircleProgressView_cp_valueColor, Color.BLACK);

        //提示字体信息
        hint = array.getString(R.styleable.CircleProgressView_cp_hint);

        //提示字体的大小
        hintSize = array.getDimension(R.styleable.CircleProgressView_cp_hintSize, 10);

        //提示字体的颜色
        hintColor = array.getColor(R.styleable.CircleProgressView_cp_hintColor, Color.GRAY);

        //单位字体信息
        unit = array.getString(R.styleable.CircleProgressView_cp_unit);

        //单位字体的大小
        unitSize = array.getDimension(R.styleable.CircleProgressView_cp_unitSize, 8);

        //单位字体的颜色
        unitColor = array.getColor(R.styleable.CircleProgressView_cp_unitColor, Color.GRAY);

        //阴影色
        shadowColor = array.getColor(R.styleable.CircleProgressView_cp_shadowColor, Color.BLACK);

        //是否展示阴影
        shadowShow = array.getBoolean(R.styleable.CircleProgressView_cp_shadowShow, false);

        //阴影大小
        shadowSize = array.getFloat(R.styleable.CircleProgressView_cp_shadowSize, 10);

        //用不用用渐变色
        isGradient = array.getBoolean(R.styleable.CircleProgressView_cp_isGradient, false);

        //渐变色值
        gradientResId = array.getResourceId(R.styleable.CircleProgressView_cp_gradient, 0);
        // Without cp_gradient, the three built-in colours stay in use.
        if (gradientResId != 0) {
            gradientColors = getResources().getIntArray(gradientResId);
        }
        // Skipping the division when maxValue is 0 keeps progress at 0 instead of an infinite or
        // NaN fraction. For example, cp_progressValue 30 with the default maxValue 100 gives 0.3.
        if (maxValue != 0) {
            progress = (pValue / maxValue);
        }

        // Returns the TypedArray to the framework. No attribute may be read from it after this
        // call.
        array.recycle();
    }

    public final void initPaints() {

        //初始化进度绘制画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        // Round caps make both arc ends rounded, extending each end by half the stroke width.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);

        //背景圆环
        bgPaint = new Paint();
        bgPaint.setAntiAlias(antiAlias);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(bgColor);

        //小圆环
        smallCirPaint = new Paint();
        smallCirPaint.setAntiAlias(antiAlias);
        smallCirPaint.setStyle(Paint.Style.FILL);
        smallCirPaint.setStrokeCap(Paint.Cap.ROUND);
        smallCirPaint.setColor(smallCirColor);

        //进度字体
        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(valueColor);
        // Centre alignment makes the x passed to drawText the middle of the value, which drawText
        // relies on to place the unit and hint around center.x.
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);

        //提示字体
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        //单位字体
        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);
        // Left alignment lets the unit begin exactly at the value's right edge.
        unitPaint.setTextAlign(Paint.Align.LEFT);
    }

    public final void initGradient() {
        // SweepGradient needs the center, so it can only be built from onSizeChanged. Null
        // positions spread the colours evenly around the full circle, starting from the 3 o'clock
        // direction.
        sweepGradient = new SweepGradient(center.x, center.y, gradientColors, null);
        progressPaint.setShader(sweepGradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is painted first, then the arcs, then the dot on top of the ring.
        drawText(canvas);
        drawProgress(canvas);
        if (smallCirEnable) {
            drawSmallCircle(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The centre uses the full view size and ignores padding, while the radius below subtracts
        // padding, so unequal left and right padding does not shift the ring.
        center.x = w / 2;
        center.y = h / 2;

        float max = Math.max(progressWidth, bgWidth);
        // The radius leaves room for the wider stroke on both sides. For example, a 200×200 view
        // without padding and stroke widths 15 and 14 gives max 15 and radius (200 - 30) / 2 = 85.
        // That yields arcRadius 92.5 and arcRect from 7.5 to 192.5, so the 15 px stroke spans 85
        // to 100 from the centre and just reaches the edges.
        radius = (Math.min(w - getPaddingLeft() - getPaddingRight() - 2 * max,
                h - getPaddingBottom() - getPaddingTop() - 2 * max)) / 2;
        arcRadius = radius + max / 2;
        arcRect.left = center.x - radius - max / 2;
        arcRect.top = center.y - radius - max / 2;
        arcRect.right = center.x + radius + max / 2;
        arcRect.bottom = center.y + radius + max / 2;

        // The shader is rebuilt on every size change so that it follows the new center.
        if (isGradient) {
            initGradient();
        }
    }
}
