/*
 * Opens a full-screen photo viewer when a grid cell is tapped. Before routing, it stores each
 * image's cell width and height in its ImageInfo and rebuilds the path list from the tapped list.
 * It then passes those paths, joined by commas, and the tapped index to the /news/photoDetail
 * route.
 */
package com.dravator.basic.me.widget.nineGridView;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.NineGridView;
import com.dravator.basic.dao.model.response.shot.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ShotNineGridViewClickAdapter extends ShotNineGridViewAdapter {

    private int statusHeight;
    /**
     * Paths are collected in the constructor and again on each click from the clicked list. setImageInfoList does not rebuild this list.
     */
    private List<String> imgsPath = new ArrayList<>();

    /**
     * Null lists and null entries are skipped, so the path list can be shorter than the image
     * list.
     */
    public ShotNineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
        statusHeight = DensityUtils2.getStatusBarHeight(context);
        if (null != imageInfo)
            for (ImageInfo image : imageInfo) {
                if (null != image)
                    imgsPath.add(image.getPath());
            }
    }


    @Override
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo imageInfo1 = imageInfo.get(i);
            View iv;
            // Images beyond the grid's capacity take the last cell's size; with a max size of 9,
            // the tenth and later images all read child 8.
            if (i < nineGridView.getMaxSize()) {
                iv = nineGridView.getChildAt(i);
            } else {
                iv = nineGridView.getChildAt(nineGridView.getMaxSize() - 1);
            }
            int finalBounds = iv.getWidth();
            int startBounds = iv.getHeight();
            int[] location = new int[2];
            iv.getLocationInWindow(location);
            // The matching cell view's width and height overwrite any earlier values on the image.
            imageInfo1.setImgW(finalBounds);
            imageInfo1.setImgH(startBounds);
        }
        // Cleared first so that paths from the constructor or a previous click are not sent twice.
        imgsPath.clear();
        for (ImageInfo image : imageInfo) {
            if (null != image)
                imgsPath.add(image.getPath());
        }
        // photo_index is the position in the full list; it lines up with picString only when no
        // entry was null, because null images are left out of the paths.
        ARouter.getInstance().build("/news/photoDetail").
                withString("picString", NavigationUtils.joinWithComma(imgsPath))
                .withInt("photo_index", index)
                .withBoolean("isBottomNumShow", true).navigation();
    }
}
