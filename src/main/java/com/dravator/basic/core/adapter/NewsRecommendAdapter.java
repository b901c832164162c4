/*
 * Provides a multi-type recycler adapter for NewsItemBean lists in which every item uses one view
 * type, itemLayoutType, chosen by the caller. The constructor registers layouts and holder classes
 * for types 1 to 6 through addItemType. Site options in SiteConfig pick the layouts for types 1
 * and 2, and layoutStyle picks type 2 when no site option matches. Items are keyed by their id,
 * and per-item properties come from an optional map set through setPropertiesMap.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsHjVerticalVideoHolder;
import com.dravator.basic.core.holder.NewsHorizontalVideoHolder;
import com.dravator.basic.core.holder.NewsVerticalVideoHolder;
import com.dravator.basic.core.holder.NewsVerticalVideoHuiZhouHolder;
import com.dravator.basic.core.holder.NewsVerticalVideoStyle3Holder;
import com.dravator.basic.core.holder.ServiceStyleItemHolder;
import com.dravator.basic.core.holder.TopicHorizontalItemHolder;
import com.dravator.basic.core.holder.TopicHorizontalItemNoStrokeHolder;
import com.dravator.basic.core.holder.TopicWithPicContentHolder;
import com.dravator.basic.core.holder.TwoShortVideoImgHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.HashMap;

import app.helper.SiteConfig;

public class NewsRecommendAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {
    /**
     * Returned for every item by getItemType, so one list renders with a single registered type;
     * it stays 0 until setItemLayoutType is called.
     */
    public int itemLayoutType;
    public int columnCount;

    /**
     * Maps a news id to its properties; may be null.
     */
    public HashMap<String, NewsPropertiesBean> propertiesMap;


    @Override
    public String getItemKey(NewsItemBean entity) {
        // The key is the news id.
        return entity.getId();
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, NewsItemBean entity) {
        super.bindItem(holder, position, entity);
    }

    @NonNull
    public NewsPropertiesBean getNewsProperties(NewsItemBean newsItemBean) {
        NewsPropertiesBean newsPropertiesBean;
        HashMap<String, NewsPropertiesBean> propertiesMap = getPropertiesMap();
        newsPropertiesBean = propertiesMap != null ? propertiesMap.get(newsItemBean.getId()) : null;
        if (newsPropertiesBean == null) {
            newsPropertiesBean = new NewsPropertiesBean(newsItemBean.getId());
        }
        return newsPropertiesBean;
    }

    public NewsRecommendAdapter(Context context) {
        // layoutStyle 0 picks the default type-2 layout unless a site option decides it.
        this(context,0);
    }

    public HashMap<String, NewsPropertiesBean> getPropertiesMap() {
        return propertiesMap;
    }

    @Override
    public int getItemType(NewsItemBean newsItemBean) {
        return itemLayoutType;
    }

    public void setPropertiesMap(HashMap<String, NewsPropertiesBean> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setItemLayoutType(int itemLayoutType) {
        this.itemLayoutType = itemLayoutType;
    }

    public NewsRecommendAdapter(Context context,int layoutStyle) {
        super(context);
        // Type 1 uses a separate horizontal layout when site option 54 is on, and the standard one
        // otherwise.
        if (SiteConfig.isSiteOption54()) {
            addItemType(1, R.layout.news_item_horizontal_video_cqlj, NewsHorizontalVideoHolder.class);
        } else {
            addItemType(1, R.layout.news_item_horizontal_video, NewsHorizontalVideoHolder.class);
        }
        // Site options are tested in the order 38, 51, 7, 8; the first one that is on sets type 2,
        // and layoutStyle is then ignored.
        if(SiteConfig.isSiteOption38()){
            addItemType(2, R.layout.news_item_vertical_video_aq, NewsVerticalVideoHolder.class);
        }
        else if (SiteConfig.isSiteOption51()) {
            addItemType(2, R.layout.news_item_vertical_video_wdxc, TwoShortVideoImgHolder.class);
        }
        else if (SiteConfig.isSiteOption7()) {
            addItemType(2, R.layout.news_item_vertical_video_hj, NewsHjVerticalVideoHolder.class);
        } else if (SiteConfig.isSiteOption8()) {
            addItemType(2, R.layout.news_item_vertical_video_3_4, NewsVerticalVideoHuiZhouHolder.class);
        } else{
            // layoutStyle 2 picks the small vertical layout, 3 picks news_item_vertical_video_3_4
            // with its own holder, and any other value picks the default vertical layout.
            if(layoutStyle == 2){
                addItemType(2, R.layout.news_item_vertical_video_small, NewsVerticalVideoHolder.class);
            }else if(layoutStyle == 3){
                addItemType(2, R.layout.news_item_vertical_video_3_4, NewsVerticalVideoStyle3Holder.class);
            }else{
                addItemType(2, R.layout.news_item_vertical_video, NewsVerticalVideoHolder.class);
            }
        }
        // Types 3 and 6 share the horizontal video layout and differ only in their holder class.
        addItemType(3, R.layout.news_item_horizontal_video, TopicHorizontalItemHolder.class);
        addItemType(6, R.layout.news_item_horizontal_video, TopicHorizontalItemNoStrokeHolder.class);
        addItemType(4, R.layout.item_topic_with_pic, TopicWithPicContentHolder.class);
        addItemType(5, R.layout.service_style_card_item, ServiceStyleItemHolder.class);
    }
}
