/*
 * Nine-grid image adapter whose tap handler opens the "/news/photoDetail" route through ARouter.
 * The route receives every image path joined into one comma-separated string, the tapped index,
 * and a flag asking for the bottom number to be shown. The status bar height is read once, at
 * construction.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.widget.NineGridView;
import com.dravator.basic.core.widget.NineGridViewAdapter;
import com.dravator.basic.dao.model.response.shot.ImageInfo;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    private  int statusHeight;
    public NineGridViewClickAdapter(Context context, List<ImageInfo> list, boolean truely){
        super(context,list,truely);
        statusHeight = DensityUtils2.getStatusBarHeight(context);
    }

    /**
     * 传递图片列表的url，转成String
     */
    public static String list2str(List<ImageInfo> list) {
        String strs = "";
        for (ImageInfo model : list) {
            strs += model.getPath() + ",";
        }
        strs = strs.substring(0, strs.length() - 1);
        return strs;
    }



    @Override
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        ARouter.getInstance().build("/news/photoDetail")
                .withString("picString", list2str(imageInfo))
                .withInt("photo_index", index)
                .withBoolean("isBottomNumShow", true)
                .navigation();
    }

}
