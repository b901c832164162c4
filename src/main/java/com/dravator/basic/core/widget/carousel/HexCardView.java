/*
 * Draws a pointy-top hexagon filled with a city's thumbnail and outlined by a white 2dp stroke.
 * setCity passes the thumb URL to loadImage, whose Glide target hands the decoded bitmap to
 * setBitmap; setBitmap wraps it in a clamped BitmapShader and fits it with updateShaderMatrix.
 * onSizeChanged rebuilds hexPath and refits the shader once a size is known. onDraw fills hexPath
 * with the shader or, when there is no bitmap, with the clipped placeholder drawable or a light
 * grey rectangle.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

public class HexCardView extends View {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path hexPath = new Path();
    public final Path innerHexPath = new Path();
    public final Path tempPath = new Path();

    public final Matrix shaderMatrix = new Matrix();
    public final Matrix spareMatrix = new Matrix();

    /**
     * This is the desired size in pixels, 90dp by 110dp by default. onMeasure uses it as the
     * preferred size, and loadImage uses it as the Glide request size.
     */
    public float width = SizeUtils.dp2px(90f);
    public float height = SizeUtils.dp2px(110f);
    public final float cornerRadius = SizeUtils.dp2px(4f);
    /**
     * halfStroke insets the hexagon so that the stroke, which is centred on the path, stays inside
     * the view bounds.
     */
    public final float strokeWidth;
    public final float halfStroke;

    public Bitmap bitmap;
    public BitmapShader shader;
    public Drawable placeholder;
    public Target<Bitmap> target;
    public ChannelBean city;

    public HexCardView(Context context) {
        this(context, null);
    }

    public HexCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HexCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One CornerPathEffect is shared by the fill, stroke and shadow paints, so the fill and
        // the outline round their corners to the same radius.
        CornerPathEffect pathEffect = new CornerPathEffect(cornerRadius);
        fillPaint.setPathEffect(pathEffect);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = SizeUtils.dp2px(2f);
        halfStroke = strokeWidth / 2f;
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setPathEffect(pathEffect);

        shadowPaint.setColor(Color.parseColor("#14000000"));
        shadowPaint.setPathEffect(pathEffect);

        placeholderPaint.setColor(Color.parseColor("#FFEFEFEF"));
        placeholder = ContextCompat.getDrawable(context, R.drawable.vc_default_image_1_1);
    }

    /**
     * A null city is stored, but the current image and any load in progress are left in place.
     */
    public void setCity(ChannelBean city) {
        this.city = city;
        if(city == null){
            return;
        }
        loadImage(city.getThumb());
    }

    public ChannelBean getCity() {
        return city;
    }

    public final void loadImage(String thumb) {
        // Clearing the previous request first stops a slower, earlier load from replacing the new
        // image.
        if (target != null) {
            Glide.with(this).clear(target);
            target = null;
        }
        if (isInEditMode()) {
            return;
        }
        if (thumb == null || thumb.isEmpty()) {
            setBitmap(null);
            invalidate();
            return;
        }
        // Math.max keeps the requested size at 1 pixel or more, so the request never carries a
        // zero size when width or height is 0.
        int targetWidth = Math.max(1, (int) width);
        int targetHeight = Math.max(1, (int) height);
        target = new SimpleTarget<Bitmap>(targetWidth, targetHeight) {
            @Override
            public void onResourceReady(@Nullable Bitmap resource, Transition<? super Bitmap> transition) {
                setBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                setBitmap(null);
            }
        };
        Glide.with(this)
                .asBitmap()
                .load(thumb)
                .placeholder(R.drawable.vc_default_image_1_1)
                .override(targetWidth, targetHeight)
                .into(target);
    }

    private void setBitmap(Bitmap bitmap) {
        // A recycled bitmap is treated as no bitmap, because drawing through a shader built on it
        // would fail.
        this.bitmap = bitmap == null || bitmap.isRecycled() ? null : bitmap;
        if (this.bitmap != null && this.bitmap.getWidth() > 0 && this.bitmap.getHeight() > 0) {
            shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            shader = null;
        }
        updateShaderMatrix();
        invalidate();
    }

    // Scales the bitmap to cover the view (center-crop) and centers it.
    public final void updateShaderMatrix() {
        if (bitmap == null || shader == null) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return;
        }
        // Taking the larger ratio makes the image cover both dimensions, and the overflow is
        // cropped. Example: a 100 by 120 view and a 200 by 100 bitmap give scale max(0.5, 1.2) =
        // 1.2 and a 240 by 120 image. Then dx = (100 - 240) / 2 = -70 and dy = 0, so 70 pixels are
        // cut from each side.
        float scale = Math.max((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
        shaderMatrix.reset();
        shaderMatrix.setScale(scale, scale);
        float dx = (viewWidth - bitmapWidth * scale) / 2f;
        float dy = (viewHeight - bitmapHeight * scale) / 2f;
        shaderMatrix.postTranslate(dx, dy);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) width;
        int desiredHeight = (int) height;
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paths and the shader matrix depend on the actual size, so they are rebuilt here
        // rather than in the constructor.
        if (w > 0 && h > 0) {
            buildHexPath(hexPath, w, h, false);
            buildHexPath(innerHexPath, w, h, true);
            updateShaderMatrix();
        }
    }

    // Builds a pointy-top hexagon inset by half the stroke width; the inner variant is centered at the origin.
    public final void buildHexPath(Path path, float w, float h, boolean inner) {
        path.reset();
        float halfHStroke = halfStroke;
        // Example with w = 100, h = 120 and halfStroke = 1: drawWidth is 98, drawHeight is 118,
        // the centre is (50, 60), hw is 49, hh is 59 and quarter is 29.5. The vertices run from
        // the top point (50, 1), down the right side at x = 99 between y = 30.5 and 89.5, to the
        // bottom point (50, 119).
        float drawWidth = w - halfHStroke * 2f;
        float drawHeight = h - halfHStroke * 2f;
        float centerX = inner ? 0f : drawWidth / 2f;
        float centerY = inner ? 0f : drawHeight / 2f;
        if (!inner) {
            centerX += halfHStroke;
            centerY += halfHStroke;
        }
        float hw = drawWidth / 2f;
        float hh = drawHeight / 2f;
        // Each slanted edge spans a quarter of the drawn height, and the vertical sides span the
        // middle half.
        float quarter = hh / 2f;
        path.moveTo(centerX, centerY - hh);
        path.lineTo(centerX + hw, centerY - quarter);
        path.lineTo(centerX + hw, centerY + quarter);
        path.lineTo(centerX, centerY + hh);
        path.lineTo(centerX - hw, centerY + quarter);
        path.lineTo(centerX - hw, centerY - quarter);
        path.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        if (shader != null && bitmap != null && !bitmap.isRecycled()) {
            fillPaint.setShader(shader);
            canvas.drawPath(hexPath, fillPaint);
        } else {
            // save and restore confine the clip to the placeholder, so the stroke drawn afterwards
            // is not cut at the hexagon edge.
            canvas.save();
            canvas.clipPath(hexPath);
            if (placeholder != null) {
                placeholder.setBounds(0, 0, viewWidth, viewHeight);
                placeholder.draw(canvas);
            } else {
                canvas.drawRect(0, 0, viewWidth, viewHeight, placeholderPaint);
            }
            canvas.restore();
        }
        // The stroke is drawn last so that the outline sits over the edge of the image or
        // placeholder.
        canvas.drawPath(hexPath, strokePaint);
    }

}
