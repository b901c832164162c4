/*
 * Splits a header item's channel list into pages and shows them in a ViewPager2 with a dot
 * indicator. getChannelList cuts the list into pages whose size depends on the item type, and the
 * type also picks the page adapter. setCardList gives the row a card background and side margins
 * when the app's list style is 2, except for type 20019.
 */
package com.dravator.basic.core.holder;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.HomeChildChannelPagerAdapter;
import com.dravator.basic.core.adapter.RCChildChannelPagerAdapter;
import com.dravator.basic.core.adapter.SQChildChannelPagerAdapter;
import com.dravator.basic.core.adapter.TZChildChannelPagerAdapter;
import com.dravator.basic.core.utils.MagicIndicatorBinder;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 翻页中间导航条
 */
public class PageTurningMiddleNavHolder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public PageTurningMiddleNavHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    /**
     * Card side margin in pixels, read from resources on first use and cached; 0 means not read
     * yet.
     */
    private int horizontalMargin;


    private List<List<ChannelBean>> getChannelList(int type, List<ChannelBean> data) {
        List<List<ChannelBean>> channels = new ArrayList<>();
        // Pages hold 6 channels, or 2 for type 20019; a new page starts whenever the index is a
        // multiple of the size. E.g. 14 channels give pages of 6, 6 and 2, or seven pages of 2 for
        // type 20019; empty data gives no pages.
        int maxSize = 6;
        boolean isVideoChannelHeader = type == 20019;
        List<ChannelBean> subData = new ArrayList<>();
        if (isVideoChannelHeader) {
            maxSize = 2;
        }
        for (int i = 0; i < data.size(); i++) {
            if (i % maxSize == 0) {
                subData = new ArrayList<>();
                channels.add(subData);
            }
            subData.add(data.get(i));
        }
        return channels;
    }

    private void setCardList(int type, XYBaseViewHolder holder) {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View rootView = holder.getViewOrNull(R.id.rl_item_root);
            if (rootView != null) {
                // Type 20019 keeps its own background and margins even in card style.
                if (type != 20019) {
                    rootView.setBackgroundResource(R.drawable.shape_news_list_card);
                    // The cast needs the root's layout params to be MarginLayoutParams.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    if (horizontalMargin == 0) {
                        final Resources resources = holder.getContext().getResources();
                        horizontalMargin = resources.getDimensionPixelSize(R.dimen.list_item_card_margin);
                    }
                    layoutParams.leftMargin = layoutParams.rightMargin = horizontalMargin;
                    rootView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData item, int position) {
        int type = item.getType();
        setCardList(type, holder);

        final List<ChannelBean> data = (List<ChannelBean>) item.getItemData();
        final ViewPager2 viewPager2 = holder.findViewById(R.id.viewPager2_channel);
        // ViewPager2 keeps up to 5 pages on each side of the current one attached.
        viewPager2.setOffscreenPageLimit(5);
        final MagicIndicator indicator = holder.findViewById(R.id.indicator);
        // On empty data, the pager and indicator are hidden and the adapter is left as it was.
        if (data == null || data.isEmpty()) {
            viewPager2.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            return;
        }
        viewPager2.setVisibility(View.VISIBLE);
        final List<List<ChannelBean>> channels = getChannelList(type, data);
        // A type other than these four sets no adapter, so the pager keeps whatever adapter it
        // had.
        if (type == 20016) {
            viewPager2.setAdapter(new SQChildChannelPagerAdapter(channels));
        } else if (type == 20014) {
            viewPager2.setAdapter(new TZChildChannelPagerAdapter(channels));
        } else if (type == 20015) {
            viewPager2.setAdapter(new RCChildChannelPagerAdapter(channels));
        } else if (type == 20019) {
            viewPager2.setAdapter(new HomeChildChannelPagerAdapter(channels));
        }

        // The dot indicator is only set up for more than one page; with one page, it is hidden.
        if (channels.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            // One dot per page; the selected dot takes the theme color, the others light grey,
            // with a 2dp radius converted to pixels.
            CircleNavigator circleNavigator = new CircleNavigator(holder.getContext());
            circleNavigator.setCircleCount(channels.size());
            circleNavigator.setRadius(DensityUtils.dp2px(holder.getContext(), 2.0F));
            circleNavigator.setCircleColor(AppThemeInstance.getInstance().getThemeColor());
            circleNavigator.setUnSelectColor(Color.parseColor("#ffdedede"));
            indicator.setNavigator(circleNavigator);
            MagicIndicatorBinder.bind(indicator, viewPager2);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }
}
