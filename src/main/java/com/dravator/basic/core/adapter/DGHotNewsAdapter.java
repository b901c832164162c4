/*
 * Ranked hot-news list in which the first five rows get numbered rank icons, loaded by file name
 * through AdData, and later rows keep a blank icon space.
 */
package com.dravator.basic.core.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import helper.AdData;

public class DGHotNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public DGHotNewsAdapter() {
        super(R.layout.item_dong_guan_hot);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NewsItemBean itemBean) {
        ImageView iv = holder.getView(R.id.iv_img);
        // Visibility is reset on every bind, because a recycled row may have been made invisible
        // by the default branch.
        iv.setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_title, itemBean.getTitle());
        // indexOf returns the first equal item, so duplicate beans all get the first one's rank,
        // and an item not in the list gives -1, which falls to default.
        int index = getData().indexOf(itemBean);
        switch (index) {
            case 0: {
                AdData.loadImage(iv, "icon_dg_hot_1.png");
            }
            break;
            case 1: {
                AdData.loadImage(iv, "icon_dg_hot_2.png");
            }
            break;
            case 2: {
                AdData.loadImage(iv, "icon_dg_hot_3.png");
            }
            break;
            case 3: {
                AdData.loadImage(iv, "icon_dg_hot_4.png");
            }
            break;
            case 4: {
                AdData.loadImage(iv, "icon_dg_hot_5.png");
            }
            break;
            default: {
                // INVISIBLE, not GONE, keeps the icon's space so titles line up with the ranked
                // rows.
                iv.setVisibility(View.INVISIBLE);
            }
        }

    }
}
