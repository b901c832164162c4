package com.dravator.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The scan frame over the camera preview: a mask around a square scan box with a border and
 * corner marks, a scan line that runs down the box, and a tip text above or below it.
 */
public class ScanView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();

    private int rectWidth;
    private String tipText;
    private int scanLineColor = Color.parseColor("#1FB3E2");
    private Bitmap scanLineBitmap;
    private int borderColor = Color.WHITE;
    private int maskColor = Color.parseColor("#60000000");
    private int cornerColor = Color.parseColor("#1FB3E2");
    private int cornerLength;
    private int cornerSize;
    private boolean onlyDecodeScanBoxArea;
    private boolean showLocationPoint;
    private int animTime = 1500;
    private int borderSize;
    private int scanLineMargin;
    private float verticalBias = 0.4f;
    private boolean tipTextBelowRect = true;
    private int tipBackgroundRadius;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectWidth = dp(240);
        cornerLength = dp(20);
        cornerSize = dp(4);
        borderSize = dp(1);
        scanLineMargin = dp(4);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(rectWidth, Math.min(width, height));
        int left = (width - side) / 2;
        int top = (int) ((height - side) * verticalBias);
        box.set(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, box.top, paint);
        canvas.drawRect(0, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, width, box.bottom, paint);
        canvas.drawRect(0, box.bottom, width, height, paint);

        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize);
        canvas.drawRect(box, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);
        drawCorners(canvas);

        int span = Math.max(1, box.height() - 2 * scanLineMargin);
        long now = SystemClock.uptimeMillis();
        int lineY = box.top + scanLineMargin + (int) (span * (now % animTime) / (float) animTime);
        if (scanLineBitmap != null) {
            canvas.drawBitmap(scanLineBitmap, null,
                    new RectF(box.left + scanLineMargin, lineY, box.right - scanLineMargin, lineY + scanLineBitmap.getHeight()), paint);
        } else {
            paint.setColor(scanLineColor);
            canvas.drawRect(box.left + scanLineMargin, lineY, box.right - scanLineMargin, lineY + dp(2), paint);
        }

        if (!TextUtils.isEmpty(tipText)) {
            float textY = tipTextBelowRect ? box.bottom + dp(32) : box.top - dp(20);
            if (tipBackgroundRadius > 0) {
                float half = textPaint.measureText(tipText) / 2 + dp(12);
                paint.setColor(maskColor);
                canvas.drawRoundRect(new RectF(width / 2f - half, textY - dp(20), width / 2f + half, textY + dp(8)),
                        tipBackgroundRadius, tipBackgroundRadius, paint);
            }
            canvas.drawText(tipText, width / 2f, textY, textPaint);
        }
    }

    private void drawCorners(Canvas canvas) {
        int l = box.left;
        int t = box.top;
        int r = box.right;
        int b = box.bottom;
        canvas.drawRect(l, t, l + cornerLength, t + cornerSize, paint);
        canvas.drawRect(l, t, l + cornerSize, t + cornerLength, paint);
        canvas.drawRect(r - cornerLength, t, r, t + cornerSize, paint);
        canvas.drawRect(r - cornerSize, t, r, t + cornerLength, paint);
        canvas.drawRect(l, b - cornerSize, l + cornerLength, b, paint);
        canvas.drawRect(l, b - cornerLength, l + cornerSize, b, paint);
        canvas.drawRect(r - cornerLength, b - cornerSize, r, b, paint);
        canvas.drawRect(r - cornerSize, b - cornerLength, r, b, paint);
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setScanLineBitmap(Bitmap scanLineBitmap) {
        this.scanLineBitmap = scanLineBitmap;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
    }

    public void setCornerLength(int cornerLength) {
        this.cornerLength = cornerLength;
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public void setShowLocationPoint(boolean showLocationPoint) {
        this.showLocationPoint = showLocationPoint;
    }

    public void setAnimTime(int animTime) {
        this.animTime = Math.max(1, animTime);
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public void setScanLineMargin(int scanLineMargin) {
        this.scanLineMargin = scanLineMargin;
    }

    public void setVerticalBias(float verticalBias) {
        this.verticalBias = verticalBias;
    }

    public void setTipTextBelowRect(boolean tipTextBelowRect) {
        this.tipTextBelowRect = tipTextBelowRect;
    }

    public void setTipBackgroundRadius(int tipBackgroundRadius) {
        this.tipBackgroundRadius = tipBackgroundRadius;
    }
}
