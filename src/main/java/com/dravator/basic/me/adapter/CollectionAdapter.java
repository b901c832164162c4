/*
 * Lists the user's collected news items. The constructor picks the row layout once from the
 * theme's listview type. bindData lets the base class fill the row through CollectionHolder, then
 * sets the cover picture, the play icon and the image ratio. The edit mode and the click listener
 * are stored here and exposed through getters, and changing the edit mode redraws every row.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.CollectionHolder;

public class CollectionAdapter extends MultiItemRecyclerAdapter<CollectionBean, XYBaseViewHolder> {

    public OnCollectionItemListener listener;
    public boolean editMode = false;

    public CollectionAdapter(Context context) {
        super(context);
        // The theme is read only in the constructor. Type 2 selects item_collection_right and any
        // other value selects item_collection_left, so a later theme change leaves this adapter's
        // rows unchanged.
        int listviewType = AppThemeInstance.getInstance().getAppTheme().getListviewType();
        if (listviewType == 2) {
            addItemType(0, R.layout.item_collection_right, CollectionHolder.class);
        } else {
            addItemType(0, R.layout.item_collection_left, CollectionHolder.class);
        }
    }

    @Override
    public String getItemKey(CollectionBean item) {
        return item.getId();
    }

    @Override
    public int getViewTypeForItem(CollectionBean item) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, CollectionBean item) {
        super.bindData(holder, position, item);
        String coverImg = item.getmCoverImg();
        // Each of the three image views is set explicitly in both branches, because recycled rows
        // otherwise keep the visibility left by their previous item.
        if (TextUtils.isEmpty(coverImg)) {
            holder.setVisibility(R.id.fl_container_image, View.GONE);
            holder.setVisibility(R.id.iv_news_pic, View.GONE);
            holder.setVisibility(R.id.iv_play, View.GONE);
        } else {
            holder.setVisibility(R.id.fl_container_image, View.VISIBLE);
            holder.setVisibility(R.id.iv_news_pic, View.VISIBLE);
            // Only content type 4 shows the play icon, which is then placed by the theme-driven
            // gravity helper in HistoryListAdapter.
            if (item.getContentType() == 4) {
                holder.setVisibility(R.id.iv_play, View.VISIBLE);
                ImageView playBtn = holder.getView(R.id.iv_play);
                HistoryListAdapter.applyPlayButtonGravity(playBtn);
            } else {
                holder.setVisibility(R.id.iv_play, View.GONE);
            }
            ImageView imageView = holder.getImageView(R.id.iv_news_pic);
            String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
            // The picture is sized by applyRatioByHeight using the ratio string from the current
            // theme.
            ImageDisplayUtils.getInstance().applyRatioByHeight(holder.getContext(), imageView, listviewRatio);

            LogUtils2.log("我的收藏-资讯，coverImg=" + coverImg);

            if (coverImg.startsWith("/preview/")) {
                coverImg = coverImg.replace("/preview/", "https://");

                LogUtils2.log("我的收藏-资讯，替换后coverImg=" + coverImg);
            }

            holder.setImgBlur(R.id.iv_news_pic, coverImg);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged rebinds all rows so that each one picks up the new mode.
        notifyDataSetChanged();
    }

    public void setListener(OnCollectionItemListener itemListener) {
        this.listener = itemListener;
    }

    public OnCollectionItemListener getListener() {
        return listener;
    }

    public interface OnCollectionItemListener {
        void onItemClick(CollectionBean data, int position);
    }

}
