/*
 * Supplies the cells and tap hook for a nine-image grid. Each call to generateImageView builds a
 * new wrapper view that is center-cropped and shows a default placeholder drawable. The stored
 * image list is what getImageInfo returns, and setImageInfoList replaces it.
 */
package com.dravator.basic.me.widget.nineGridView;

import android.content.Context;
import android.widget.ImageView;

import com.dravator.basic.core.widget.NineGridView;
import com.dravator.basic.dao.model.response.shot.ImageInfo;
import com.dravator.basic.me.R;

import java.io.Serializable;
import java.util.List;

/**
 * Base adapter for NineGridView. It holds the context and the image list; subclasses decide
 * what a tap on a cell does.
 */
public abstract class ShotNineGridViewAdapter implements Serializable {

    protected Context context;
    private List<ImageInfo> imageInfo;

    public ShotNineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /**
     * Does nothing by default, so a tap on a cell has no effect unless a subclass overrides this.
     */
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfos) {
    }

    /**
     * Returns a new view on every call, never a reused one.
     */
    public ImageView generateImageView(Context context) {
        ImageView iv = new NineGridViewWrapper(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(R.drawable.vc_default_image_16_9);
        return iv;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Only swaps the stored list reference; nothing else in this class is refreshed.
     */
    public void setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfo = imageInfoList;
    }
}
