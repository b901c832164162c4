/*
 * Binds a news style card to a horizontal strip of sub-channels and routes taps from it. bindData
 * sets up the strip's decoration, layout manager and adapter once per view and reuses them on
 * later binds. It then flattens every channel's sub-channel list into one list and swaps the
 * channel matching the logged-in user's stored rank module id into the first slot. Tapping the
 * title opens the substation screen. Auto-scroll follows the card's roll flag on full binds, and
 * integer pause or resume payloads stop or restart it without a full rebind.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.core.adapter.SubstationChannelListAdapter;
import com.dravator.basic.core.utils.CarouselSmoothUtil;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.user.BindRankModularData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubstationHolder extends NewsStyleCardTitleHolder {


    public SubstationHolder(NewsListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.substation);
    }

    /**
     * Packs the card's head image, channel code and channel list into a bundle for the substation
     * screen. The ArrayList cast means getChannelBeans must return an ArrayList of Parcelable
     * items, or the cast throws.
     */
    @Override
    public void onClickTitle(Context mContext, StyleCardBean styleCardBean) {
        Bundle bundle = new Bundle();
        bundle.putString("photo_detail_imgsrc", styleCardBean.getHeadImg());
        bundle.putString("channelCode", styleCardBean.getChannelCode());
        bundle.putParcelableArrayList("KEY_DATA", (ArrayList<? extends Parcelable>) styleCardBean.getChannelBeans());
        NavigationUtils.navigateWithBundle("/main/SubstationActivity", bundle);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean item, int position) {
        // The parent binds the title row first. The return below skips only this class's strip
        // when the card or its content list is null.
        super.bindData(helper, item, position);
        StyleCardBean styleCardBean = item.getStyleCardBean();
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }
        RecyclerView recyclerView = helper.getView(R.id.rv_service_content);
        // The decoration is added only while none is attached, so rebinding a reused view does not
        // stack extra 5 dp spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            int width = DensityUtils.dp2px(5);
            int insert = 0;
            int height = 0;
            recyclerView.addItemDecoration(new StyleCardDecoration(width, insert, insert, height, height, DensityUtils.dp2px(5)));
        }

        List<ChannelBean> channelBeans = styleCardBean.getChannelBeans();
        // With no channels the strip is hidden and nothing else is set up. The VISIBLE call below
        // undoes this when the view is reused for a card that has channels.
        if (channelBeans == null || channelBeans.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(helper.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        // The adapter and its listener are made once per view, so the listener reads the tapped
        // bean from whatever list the adapter holds at tap time. Channel type 5 goes through
        // openChannel, and every other type opens SubstationDetailActivity with the bean as the
        // "channel" parcelable.
        if (recyclerView.getAdapter() == null) {
            SubstationChannelListAdapter adapter = new SubstationChannelListAdapter();
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                ChannelBean bean = (ChannelBean) adapter1.getItem(position1);
                if (bean.getChannelType() == 5) {
                    NavigationUtils.openChannel(helper.getContext(), bean);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("channel", bean);
                    NavigationUtils.navigateWithBundle("/main/SubstationDetailActivity", bundle);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setPadding(0, 0, 0, 0);
        }


        // Stays empty unless a user is logged in and a stored BindRankModularData exists.
        String rankModilarId = "";
        if (UserManager2.getInstance().isLogin()) {
            LocalDataManager localDataManager = new LocalDataManager(helper.getContext());
            BindRankModularData rankModularData = localDataManager.getBindRankModularData();
            if (rankModularData != null) {
                rankModilarId = rankModularData.getRankModilarId();
            }
        }

        // Flatten the sub channels and move the bound one to the front
        List<ChannelBean> allChannel = new ArrayList<>();
        int targetIndex = -1;
        for (int i = 0; i < channelBeans.size(); i++) {
            List<ChannelBean> subChannelList = channelBeans.get(i).getSubChannelList();
            if (subChannelList != null) {
                for (int j = 0; j < subChannelList.size(); j++) {
                    if (TextUtils.equals(rankModilarId, subChannelList.get(j).getId())) {
                        // This is computed before the group's addAll, so allChannel.size() is the
                        // group's offset in the flattened list. With groups of 3 and 4 and a match
                        // at j = 1 in the second group, targetIndex is 1 + 3 = 4. The break leaves
                        // only the inner loop, so a match in a later group overwrites an earlier
                        // one.
                        targetIndex = j + allChannel.size();
                        break;
                    }
                }
                allChannel.addAll(subChannelList);
            }

        }

        // A value of -1 means no match and 0 means the match is already first, so both skip the
        // swap. Swap exchanges two items, so the former first channel lands at targetIndex rather
        // than shifting down one place.
        if (targetIndex > 0) {
            Collections.swap(allChannel, targetIndex, 0);
        }

        ((SubstationChannelListAdapter) recyclerView.getAdapter()).setList(allChannel);
        // Auto-scroll runs on a full bind only when the card's roll is 1.
        if (styleCardBean.getRoll() == 1) {
            CarouselSmoothUtil.INSTANCE.startAutoScroll(recyclerView);
        } else {
            // Stopping for every other roll value keeps a reused strip from scrolling for a card
            // that does not ask for it.
            CarouselSmoothUtil.INSTANCE.stopAutoScroll(recyclerView);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder helper, NewsItemBean item, int position, List<Object> payloads) {
        super.bindDataPayloads(helper, item, position, payloads);
        RecyclerView recyclerView = helper.getView(R.id.rv_service_content);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (recyclerView.getAdapter() instanceof NewsRecommendAdapter) {
                    NewsRecommendAdapter adapter = (NewsRecommendAdapter) recyclerView.getAdapter();
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                }
                // Only integer payloads drive scrolling. pauseType stops auto-scroll and
                // resumeType restarts it, and both act only when roll is 1, which matches what
                // bindData started.
                if (payload instanceof Integer) {
                    StyleCardBean styleCardBean = item.getStyleCardBean();
                    if ((Integer) payload == NewsListAdapter.pauseType) {
                        if (styleCardBean.getRoll() == 1) {
                            CarouselSmoothUtil.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if ((Integer) payload == NewsListAdapter.resumeType) {
                        if (styleCardBean.getRoll() == 1) {
                            CarouselSmoothUtil.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                }

            }
        }
    }

}
