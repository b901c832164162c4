/*
 * Holds the header blocks of a channel page. Each ChannelHeaderData's type code is used directly
 * as its view type and selects a layout and holder from the table built in the constructor.
 * Callers look up, add, replace or remove blocks by type code. insertItem either appends or
 * prepends a new block, or swaps an equal existing one in place, using payload-only refreshes for
 * a few types. The adapter also carries the current ChannelBean and NewsPropertiesResult, and
 * setting the latter refreshes every row with a payload.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ActivityCountdownPageTurningHolder;
import com.dravator.basic.core.holder.HeaderLeaderTopicHolder;
import com.dravator.basic.core.holder.MASMiddleNavHolder;
import com.dravator.basic.core.holder.MiddleNav1Holder;
import com.dravator.basic.core.holder.MiddleNav2Holder;
import com.dravator.basic.core.holder.MiddleNavBbsHolder;
import com.dravator.basic.core.holder.MiddleNavCenterHolder;
import com.dravator.basic.core.holder.MiddleNavDgActivityHolder;
import com.dravator.basic.core.holder.MiddleNavHolder;
import com.dravator.basic.core.holder.MiddleNavServiceHolder;
import com.dravator.basic.core.holder.NewsTodayHolder;
import com.dravator.basic.core.holder.PageTurningMiddleNavHolder;
import com.dravator.basic.core.holder.TopNewsStyle10Holder;
import com.dravator.basic.core.holder.TopNewsStyle1Holder;
import com.dravator.basic.core.holder.TopNewsStyle2Holder;
import com.dravator.basic.core.holder.TopNewsStyle3Holder;
import com.dravator.basic.core.holder.TopNewsStyle4Holder;
import com.dravator.basic.core.holder.TopNewsStyle5Holder;
import com.dravator.basic.core.holder.TopNewsStyle6Holder;
import com.dravator.basic.core.holder.TopNewsStyle7Holder;
import com.dravator.basic.core.holder.TopNewsStyle8Holder;
import com.dravator.basic.core.holder.TopNewsStyle9Holder;
import com.dravator.basic.core.holder.TopNewsStyleCommonHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.List;

import app.helper.SiteConfig;

public class ChannelHeaderListAdapter extends MultiItemRecyclerAdapter<ChannelHeaderData, XYBaseViewHolder> {

    public NewsPropertiesResult propertiesResult;
    public ChannelBean channelBean;

    /**
     * Several codes share one layout or one holder; for example, 20014, 20015, 20016 and 20019 all
     * use PageTurningMiddleNavHolder on layout_middle_nav.
     */
    public ChannelHeaderListAdapter(Context context) {
        super(context);
        registerViewType(20003, R.layout.layout_middle_nav, MiddleNavHolder.class);
        registerViewType(20026, R.layout.layout_middle_nav_shsj, MiddleNavHolder.class);
        registerViewType(20008, R.layout.layout_middle_nav_1, MiddleNav1Holder.class);
        registerViewType(20021, R.layout.layout_middle_nav_2, MiddleNav2Holder.class);
        registerViewType(20011, R.layout.layout_middle_nav_center, MiddleNavCenterHolder.class);
        registerViewType(20017, R.layout.layout_middle_nav, MiddleNavBbsHolder.class);
        registerViewType(20001, R.layout.layout_top_news_style2, TopNewsStyle2Holder.class);
        registerViewType(20002, R.layout.layout_top_news_style4, TopNewsStyle4Holder.class);
        registerViewType(20027, R.layout.layout_top_news_style4, TopNewsStyle10Holder.class);
        registerViewType(20004, R.layout.layout_middle_nav_service, MiddleNavServiceHolder.class);
        registerViewType(20005, R.layout.layout_today_news, NewsTodayHolder.class);

        // The layout for type 20000 is picked once, at construction, from the site's version flag.
        registerViewType(20000, SiteConfig.isJyVersion() ? R.layout.layout_top_news_style_common_jy : R.layout.layout_top_news_style_common, TopNewsStyleCommonHolder.class);
        registerViewType(20006, R.layout.layout_top_news_style1, TopNewsStyle1Holder.class);
        registerViewType(20007, R.layout.layout_top_news_style3, TopNewsStyle3Holder.class);
        registerViewType(20009, R.layout.layout_top_news_style5, TopNewsStyle5Holder.class);
        registerViewType(20012, R.layout.layout_top_news_style5, TopNewsStyle5Holder.class);
        registerViewType(20010, R.layout.layout_top_news_style6, TopNewsStyle6Holder.class);
        registerViewType(20013, R.layout.layout_top_news_style7, TopNewsStyle7Holder.class);
        registerViewType(20022, R.layout.layout_top_news_style5, TopNewsStyle8Holder.class);
        registerViewType(20025, R.layout.layout_top_news_style9, TopNewsStyle9Holder.class);
        registerViewType(20014, R.layout.layout_middle_nav, PageTurningMiddleNavHolder.class);
        registerViewType(20015, R.layout.layout_middle_nav, PageTurningMiddleNavHolder.class);
        registerViewType(20016, R.layout.layout_middle_nav, PageTurningMiddleNavHolder.class);
        registerViewType(20018, R.layout.layout_header_leader_topic, HeaderLeaderTopicHolder.class);
        registerViewType(20019, R.layout.layout_middle_nav, PageTurningMiddleNavHolder.class);
        registerViewType(20020, R.layout.layout_middle_nav_activity_countdown, ActivityCountdownPageTurningHolder.class);
        registerViewType(20023, R.layout.layout_middle_nav_dg_activity, MiddleNavDgActivityHolder.class);
        registerViewType(20024, R.layout.layout_middle_nav_mas, MASMiddleNavHolder.class);
    }

    public ChannelBean getChannelBean() {
        return channelBean;
    }

    /**
     * Scans the data list in order and returns the index of the first block with the given type,
     * or null when none matches. Callers must null-check before unboxing to int.
     */
    public Integer findPositionByType(int type) {
        List<ChannelHeaderData> dataList = getData();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getType() == type) {
                return i;
            }
        }
        return null;
    }

    @Override
    public String getItemKey(ChannelHeaderData data) {
        return String.valueOf(data.hashCode());
    }

    @Override
    public int getItemType(ChannelHeaderData data) {
        // The block's type code is the view type and is matched against the registrations in the
        // constructor.
        return data.getType();
    }

    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    /**
     * Removes only the first block with this type. Returning right after remove also avoids
     * continuing a for-each over a list that has just been changed.
     */
    public void removeByType(int type) {
        List<ChannelHeaderData> dataList = getData();
        for (ChannelHeaderData data : dataList) {
            if (data.getType() == type) {
                remove(data);
                return;
            }
        }
    }


    /**
     * Appends at the end when the block is not present yet; otherwise it replaces the existing
     * block in place.
     */
    public void addItem(ChannelHeaderData headerData) {
        insertItem(false, headerData);
    }

    /**
     * Presence is tested with indexOf, so it relies on ChannelHeaderData.equals. With addTop, a
     * new block goes to index 0 instead of the end.
     */
    public void insertItem(boolean addTop, ChannelHeaderData headerData) {
        List<ChannelHeaderData> dataList = getData();
        if (dataList.isEmpty()) {
            if (addTop) {
                insertData(0, headerData);
            } else {
                addData(headerData);
            }
        } else {
            int indexOf = dataList.indexOf(headerData);
            if (indexOf < 0) {
                if (addTop) {
                    insertData(0, headerData);
                } else {
                    addData(headerData);
                }
            } else {
                // Types 20009 and 20012 both use TopNewsStyle5Holder, so both send payload 20009.
                if (headerData.getType() == 20009 || headerData.getType() == 20012) {
                    // Writes straight into the backing list and then sends a payload change, so
                    // the holder gets a partial refresh instead of a full rebind.
                    dataList.set(indexOf, headerData);
                    notifyItemChanged(indexOf, 20009);
                } else if (headerData.getType() == 20020) {
                    // Type 20020 is replaced the same way and carries its own code as the payload.
                    dataList.set(indexOf, headerData);
                    notifyItemChanged(indexOf, 20020);
                } else if (headerData.getType() == 20022) {
                    // Type 20022 is replaced the same way and carries its own code as the payload.
                    dataList.set(indexOf, headerData);
                    notifyItemChanged(indexOf, 20022);
                } else {
                    set(indexOf, headerData);
                }
            }
        }
    }


    // the names some screens call these by
    public Integer getPositionByType(int type) {
        return findPositionByType(type);
    }

    public List<ChannelHeaderData> getHeaderDataList() {
        return getData();
    }

    public void addHeader(ChannelHeaderData headerData) {
        addItem(headerData);
    }

    public void updateHeader(boolean addTop, ChannelHeaderData headerData) {
        // Like addHeader, but the caller chooses whether a block that is not yet present goes to
        // the top.
        insertItem(addTop, headerData);
    }

    public void removeHeader(int type) {
        removeByType(type);
    }

    public void setPropertiesResult(NewsPropertiesResult propertiesResult) {
        this.propertiesResult = propertiesResult;
        // Storing new properties re-notifies rows from the header count onward with the hot-talk
        // payload, so holders can refresh only that part.
        notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), NewsListAdapter.hotTalkType);
    }

    public NewsPropertiesResult getPropertiesResult() {
        return propertiesResult;
    }
}
