package com.dravator.basic.core.widget;

import android.content.Context;

import com.dravator.basic.dao.model.response.shot.ImageInfo;

import java.util.List;

/**
 * The pictures of a NineGridView and what a tap on one does (nothing unless a subclass says).
 * With thumbnails the cells load each picture's small copy where it has one.
 */
public abstract class NineGridViewAdapter {

    protected final Context context;
    private final List<ImageInfo> imageInfo;
    private final boolean thumbnails;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo, boolean thumbnails) {
        this.context = context;
        this.imageInfo = imageInfo;
        this.thumbnails = thumbnails;
    }

    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** The address a cell loads for the picture. */
    public String getImageUrl(ImageInfo info) {
        String small = info.getPath_s();
        return thumbnails && small != null && !small.isEmpty() ? small : info.getPath();
    }
}
