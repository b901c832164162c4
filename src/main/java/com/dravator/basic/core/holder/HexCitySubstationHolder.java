/*
 * Binds a style card that shows city substations in a hexagonal carousel. bindData sets the HTML
 * title and header visibility, then flattens the sub-channels of every channel on the card into
 * one list with buildSubstationList. It passes that list to the carousel and hides the carousel
 * when there is nothing to show. A tap on the centre card either opens the channel directly for
 * channel type 5 or opens a substation detail screen carrying the whole list. Carousel start and
 * stop payloads are passed to the carousel's auto play.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.carousel.HexCityCarouselView;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.user.BindRankModularData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 六边形滚动城市分站。
 */
public class HexCitySubstationHolder extends NewsCardViewHolder {

    public HexCitySubstationHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * 若有记录的默认分站 id，则命中项与列表首位交换。
     */
    private List<ChannelBean> buildSubstationList(Context context, List<ChannelBean> rawChannels) {
        // The preferred id stays empty unless a user id is present and a saved bind-rank record
        // exists.
        String fixId = "";
        if (UserManager2.getInstance().hasUserId()) {
            BindRankModularData data = new LocalDataManager(context).getBindRankModularData();
            if (data != null) {
                fixId = data.getRankModilarId();
            }
        }
        List<ChannelBean> substationList = new ArrayList<>();
        int pos = -1;
        Iterator<ChannelBean> iterator = rawChannels.iterator();
        while (iterator.hasNext()) {
            // Channels with no sub-list add nothing.
            List<ChannelBean> subList = iterator.next().getSubChannelList();
            if (subList == null) {
                continue;
            }
            for (int i = 0; i < subList.size(); i++) {
                ChannelBean item = subList.get(i);
                if (TextUtils.equals(fixId, item.getId())) {
                    // The offset by items already collected gives the match's index in the
                    // flattened list; for example, three subs in the first channel and a match at
                    // index 1 of the second give 4. A later match in another channel overwrites
                    // pos.
                    pos = substationList.size() + i;
                    break;
                }
            }
            substationList.addAll(subList);
        }
        // No swap happens when there is no match (-1) or the match is already first. The swap
        // exchanges the two entries, so the former first city moves to the matched city's slot.
        if (pos > 0) {
            Collections.swap(substationList, pos, 0);
        }
        return substationList;
    }

    private boolean isHideMore(StyleCardBean styleCardBean) {
        int cardType = styleCardBean.getCardType();
        return cardType == 8
                || cardType == 10
                || cardType == 11
                || cardType == 16;
    }

    private void onClickTitle(Context context, StyleCardBean styleCardBean) {
    }

    /**
     * A null selection or context does nothing.
     */
    private void onCenterCardClick(Context context, ChannelBean selected, List<ChannelBean> channelList) {
        if (selected == null || context == null) {
            return;
        }
        try {
            if (selected.getChannelType() == 5) {
                NavigationUtils.openChannel(context, selected);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", selected);
            // The list is copied into a new ArrayList for the bundle and left out when empty.
            if (channelList != null && !channelList.isEmpty()) {
                bundle.putParcelableArrayList("KEY_DATA",
                        new ArrayList<>(channelList));
            }
            NavigationUtils.navigateWithBundle(
                    "/main/SubstationDetailActivity", bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean == null ? null : itemBean.getStyleCardBean();
        if (styleCardBean == null) {
            return;
        }
        TextView pageTitle = holder.getView(R.id.tv_title);
        if (pageTitle != null) {
            pageTitle.setText(Html.fromHtml(styleCardBean.getTitle()));
        }

        // The header is visible only when isShowTitle is 1, holds the card as its tag, and calls
        // onClickTitle with this card when tapped.
        View headView = holder.getView(R.id.ll_header);
        if (headView != null) {
            headView.setTag(styleCardBean);
            headView.setOnClickListener(v -> onClickTitle(v.getContext(), styleCardBean));
            headView.setVisibility(
                    styleCardBean.getIsShowTitle() == 1 ? View.VISIBLE : View.GONE);
        }

        HexCityCarouselView carouselView = holder.getView(R.id.hex_city_carousel);
        if (carouselView == null) {
            return;
        }
        List<ChannelBean> raw = styleCardBean.getChannelBeans();
        if (raw == null || raw.isEmpty()) {
            carouselView.setVisibility(View.GONE);
            return;
        }
        // Channels whose sub-lists are all null or empty give an empty list, which hides the
        // carousel just like having no channels.
        List<ChannelBean> cities = buildSubstationList(holder.getContext(), raw);
        if (cities.isEmpty()) {
            carouselView.setVisibility(View.GONE);
            return;
        }
        carouselView.setVisibility(View.VISIBLE);
        carouselView.setCities(cities);
        // Captured by the click listener, so a tap passes on the same ordered list the carousel
        // shows.
        final List<ChannelBean> finalList = cities;
        final Context physicContext = holder.getContext();
        carouselView.setOnCenterCardClickListener(selected ->
                onCenterCardClick(physicContext, selected, finalList));
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        HexCityCarouselView carouselView = holder.getView(R.id.hex_city_carousel);
        if (carouselView == null) {
            return;
        }
        // Integer payloads equal to the stop or start constant toggle auto play in order, and any
        // other payload is ignored.
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                int type = (int) payload;
                if (type == NewsListAdapter.PAYLOAD_STOP_CAROUSEL) {
                    carouselView.stopAutoPlay();
                } else if (type == NewsListAdapter.PAYLOAD_START_CAROUSEL) {
                    carouselView.startAutoPlay();
                }
            }
        }
    }
}
