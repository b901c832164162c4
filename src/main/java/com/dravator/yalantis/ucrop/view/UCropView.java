/*
 * Hosts a crop screen made of a GestureCropImageView and an OverlayView, both inflated from one
 * layout, and keeps the two in step. Both children read their styling from the same styled
 * attributes. Each then forwards its changes to the other: an aspect ratio change in the image
 * view updates the overlay's target ratio, and a crop rectangle changed in the overlay is pushed
 * into the image view.
 */
package com.dravator.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.picture_library.R;

import callback.CropBoundsChangeListener;
import callback.OverlayViewChangeListener;

public class UCropView extends FrameLayout {

    public final OverlayView overlayView;
    public GestureCropImageView cropImageView;

    public UCropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot true before the findViewById calls below;
        // without it both child fields would be null.
        LayoutInflater.from(context).inflate(R.layout.picture_library_ucrop_view, this, true);
        cropImageView = findViewById(R.id.image_view_crop);
        overlayView = findViewById(R.id.view_overlay);

        // One TypedArray is shared by both children, so it is recycled only after each has read
        // it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.picture_library_ucrop_UCropView);
        overlayView.processStyledAttributes(a);
        cropImageView.processStyledAttributes(a);
        a.recycle();

        setupChangeListeners();
    }

    public final void setupChangeListeners() {
        cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float cropRatio) {
                overlayView.setTargetAspectRatio(cropRatio);
            }
        });
        overlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                cropImageView.setCropRect(cropRect);
            }
        });
    }

    @NonNull
    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return overlayView;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
