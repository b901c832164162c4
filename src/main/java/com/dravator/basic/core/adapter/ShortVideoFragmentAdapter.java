/*
 * Single-type adapter for a short-video list of NewsItemBean. The layout and holder are fixed once
 * in the constructor by SiteConfig: option 48 is checked first, then option 51, then the default.
 * propertiesMap caches a NewsPropertiesBean per item id. updateProperties fills the map and
 * triggers a payload refresh, and getProperties reads it back with a non-null fallback.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ShortVideoImgHolder;
import com.dravator.basic.core.holder.TwoShortVideoImgHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.HashMap;
import java.util.List;

import app.helper.SiteConfig;

public class ShortVideoFragmentAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    public HashMap<String, NewsPropertiesBean> propertiesMap = new HashMap<>();

    public ShortVideoFragmentAdapter(Context context) {
        super(context);
        // If both options are on, option 48 wins because it is checked first.
        if (SiteConfig.isSiteOption48()) {
            registerItemType(1, R.layout.item_short_video_bh_img, ShortVideoImgHolder.class);
        } else if (SiteConfig.isSiteOption51()) {
            registerItemType(1, R.layout.item_short_video2_img, TwoShortVideoImgHolder.class);
        } else {
            registerItemType(1, R.layout.item_short_video_img, ShortVideoImgHolder.class);
        }
    }

    @Override
    public int getItemType(NewsItemBean item) {
        // Every item returns type 1, the only type registered above.
        return 1;
    }

    @Override
    public String getItemKey(NewsItemBean newsItemBean) {
        return newsItemBean.getId();
    }

    @NonNull
    public NewsPropertiesBean getProperties(NewsItemBean item) {
        HashMap<String, NewsPropertiesBean> map = getPropertiesMap();
        if (map != null) {
            NewsPropertiesBean newsPropertiesBean = map.get(item.getId());
            if (newsPropertiesBean != null) {
                return newsPropertiesBean;
            }
        }
        // The fallback is not stored in the map. An id with no entry gets a fresh bean on each
        // call, and that bean is never seen by later lookups.
        return new NewsPropertiesBean(item.getId());
    }

    public HashMap<String, NewsPropertiesBean> getPropertiesMap() {
        return propertiesMap;
    }

    public void updateProperties(NewsPropertiesResult propertiesResult) {
        if (propertiesResult == null) {
            return;
        }
        List<NewsPropertiesBean> list = propertiesResult.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (NewsPropertiesBean map : list) {
            // Entries with the same bean id overwrite each other, so the last one in the list is
            // kept.
            propertiesMap.put(map.getBeanId(), map);
        }
        // Refreshes rows from the first one after the headers, with the hotTalkType payload, so
        // holders can do a partial rebind instead of a full one.
        notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), NewsListAdapter.hotTalkType);
    }
}
