/*
 * Lists collected self-media items, whose display data sits in a nested CollectionMediaDataBean.
 * The flow matches the news collection adapter: the layout is chosen once from the theme's
 * listview type, the base bindData fills the row through CollectionMediaHolder, and then the image
 * block is adjusted. The cover comes from the nested data bean, while the play-icon decision uses
 * the outer item's content type. Setting the edit mode redraws all rows, and the listener is
 * stored with a getter.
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
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;
import com.dravator.basic.dao.model.response.user.CollectionMediaDataBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.CollectionMediaHolder;

public class CollectionMediaAdapter extends MultiItemRecyclerAdapter<CollectionMediaBean, XYBaseViewHolder> {

    public OnCollectionMediaItemListener listener;
    public boolean editMode = false;

    public CollectionMediaAdapter(Context context) {
        super(context);
        // Listview type 2 selects item_collection_right and every other value selects
        // item_collection_left. This is decided once per adapter instance.
        int listviewType = AppThemeInstance.getInstance().getAppTheme().getListviewType();
        if (listviewType == 2) {
            addItemType(0, R.layout.item_collection_right, CollectionMediaHolder.class);
        } else {
            addItemType(0, R.layout.item_collection_left, CollectionMediaHolder.class);
        }
    }

    @Override
    public String getItemKey(CollectionMediaBean item) {
        return item.getId();
    }

    @Override
    public int getViewTypeForItem(CollectionMediaBean item) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, CollectionMediaBean item) {
        // The holder binding in the base class runs first, and the image views are adjusted on top
        // of it.
        super.bindData(holder, position, item);
        CollectionMediaDataBean containType = item.getData();
        // When data is null, the image views are hidden so the row keeps no state from its last use.
        if (containType != null) {
            String coverImg = containType.getmCoverImg();
            // An empty or null cover string hides all three image views, just as a missing data
            // bean does.
            if (TextUtils.isEmpty(coverImg)) {
                holder.setVisibility(R.id.fl_container_image, View.GONE);
                holder.setVisibility(R.id.iv_news_pic, View.GONE);
                holder.setVisibility(R.id.iv_play, View.GONE);
            } else {
                holder.setVisibility(R.id.fl_container_image, View.VISIBLE);
                holder.setVisibility(R.id.iv_news_pic, View.VISIBLE);
                // The play icon depends on the outer item's content type being 4, not on anything
                // in the nested data bean.
                if (item.getContentType() == 4) {
                    holder.setVisibility(R.id.iv_play, View.VISIBLE);
                    ImageView playBtn = holder.getView(R.id.iv_play);
                    HistoryListAdapter.applyPlayButtonGravity(playBtn);
                } else {
                    holder.setVisibility(R.id.iv_play, View.GONE);
                }
                ImageView imageView = holder.getImageView(R.id.iv_news_pic);
                String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
                // The picture height ratio comes from the theme's listview ratio string and is
                // read on every bind.
                ImageDisplayUtils.getInstance().applyRatioByHeight(holder.getContext(), imageView, listviewRatio);

                LogUtils2.log("我的收藏-自媒体，coverImg=" + coverImg);

                if (coverImg.startsWith("/preview/")) {
                    coverImg = coverImg.replace("/preview/", "https://");

                    LogUtils2.log("我的收藏-自媒体，替换后coverImg=" + coverImg);
                }

                holder.setImgBlur(R.id.iv_news_pic, coverImg);
            }
        } else {
            holder.setVisibility(R.id.fl_container_image, View.GONE);
            holder.setVisibility(R.id.iv_news_pic, View.GONE);
            holder.setVisibility(R.id.iv_play, View.GONE);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged rebinds every row so that each one reflects the new edit mode.
        notifyDataSetChanged();
    }

    public void setListener(OnCollectionMediaItemListener itemListener) {
        this.listener = itemListener;
    }

    public OnCollectionMediaItemListener getListener() {
        return listener;
    }

    public interface OnCollectionMediaItemListener {
        /**
         * Receives the clicked item together with its adapter position.
         */
        void onItemClick(CollectionMediaBean data, int position);
    }

}
