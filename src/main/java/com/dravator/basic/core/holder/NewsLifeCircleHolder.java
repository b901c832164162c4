/*
 * Binds a life-circle card: an optional header with an entry link, a horizontal staggered list of
 * users, and a list of topics. The holder itself handles clicks on the entry link and on items in
 * both nested adapters, opening URLs from ApiUrls. The nested lists keep their layout manager,
 * decorations and adapters across rebinds; each bind only updates the span count and the data
 * lists. The user list auto-scrolls through CarouselSmoothOnceUtil, and payload updates pause or
 * resume that scroll.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.widget.divider.UniversalItemDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.LifeCircleTopicListAdapter;
import com.dravator.basic.core.adapter.LifeCircleUserListAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.CarouselSmoothOnceUtil;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.CityTopicDetailResponse;
import com.dravator.basic.dao.model.response.news.LifeCircleDataBean;
import com.dravator.basic.dao.model.response.news.LifeCircleUserBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import api.ApiUrls;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class NewsLifeCircleHolder extends NewsCardViewHolder implements View.OnClickListener, OnItemClickListener {

    public NewsLifeCircleHolder(NewsListAdapter adapter) {
        super(adapter);
    }


    private void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.openUrl(v.getContext(), ApiUrls.LIFE_CIRCLE_URL);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // One listener serves both nested adapters, so the item's type picks the URL template,
        // which is filled with the user or topic id. Items of any other type are ignored.
        Object item = adapter.getItem(position);
        if (item instanceof LifeCircleUserBean) {
            NavigationUtils.openUrl(view.getContext(), String.format(ApiUrls.LIFE_CIRCLE_USER_URL, ((LifeCircleUserBean) item).getUserId()));
        } else if (item instanceof CityTopicDetailResponse) {
            NavigationUtils.openUrl(view.getContext(), String.format(ApiUrls.LIFE_CIRCLE_TOPIC_URL, ((CityTopicDetailResponse) item).getTopicId()));
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();

        ImageView bg = (ImageView) holder.getView(R.id.view_top);
        TextView go = (TextView) holder.getView(R.id.tv_into_life_circle);
        // Only the value 1 shows the header; the click listener is attached only in that case.
        if (styleCardBean.getIsShowTitle() == 1) {
            go.setOnClickListener(this);
            setViewVisibility(bg, View.VISIBLE);
            setViewVisibility(go, View.VISIBLE);
        } else {
            setViewVisibility(bg, View.GONE);
            setViewVisibility(go, View.GONE);
        }

        LifeCircleDataBean beans = styleCardBean.getLifeCircleDataBean();
        // A missing data bean gives empty lists, but the getters may still return null, so the
        // null checks below remain.
        final List<LifeCircleUserBean> userBeans = beans == null ? new ArrayList<>() : beans.getUserBeanList();
        final List<CityTopicDetailResponse> itemBeans = beans == null ? new ArrayList<>() : beans.getTopicDetailBeanList();
        RecyclerView userRL = (RecyclerView) holder.getView(R.id.rl_user_list);
        RecyclerView lifeCircleRl = (RecyclerView) holder.getView(R.id.rl_life_circle_list);

        final int count = userBeans == null ? 0 : userBeans.size();
        // more than four users are laid out in two rows
        final int spanCount = count > 4 ? 2 : 1;
        // The layout manager is only created when absent; a recycled view gets its span count
        // updated on each bind.
        if (userRL.getLayoutManager() == null) {
            userRL.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL));
        } else {
            ((StaggeredGridLayoutManager) userRL.getLayoutManager()).setSpanCount(spanCount);
        }

        // Added only once so rebinding does not stack spacing. The decoration reads count and
        // span count from the list it decorates, as the last bind left them.
        if (userRL.getItemDecorationCount() == 0) {
            userRL.addItemDecoration(new UniversalItemDecoration() {
                private final int spacing = SizeUtils.dp2px(6.0F);

                @Override
                public ItemSpacing getItemSpacing(int position, RecyclerView recyclerView) {
                    ItemSpacing itemSpacing = new SimpleItemSpacing();
                    // Count and span count are read at layout time. With 6 users in 2 rows,
                    // positions 0 and 1 get a doubled left gap, positions 4 and 5 a doubled right
                    // gap, and positions 2 and 3 normal gaps. With a single user in one row, the
                    // first branch wins, so it gets a doubled left gap only.
                    int userCount = recyclerView.getAdapter().getItemCount();
                    int userSpanCount = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                    // first and last column get a doubled outer spacing
                    if (position < userSpanCount) {
                        itemSpacing.left = spacing * 2;
                        itemSpacing.top = spacing;
                        itemSpacing.right = spacing;
                        itemSpacing.bottom = spacing;
                    } else if (position >= userCount - userSpanCount) {
                        itemSpacing.left = spacing;
                        itemSpacing.top = spacing;
                        itemSpacing.right = spacing * 2;
                        itemSpacing.bottom = spacing;
                    } else {
                        itemSpacing.left = spacing;
                        itemSpacing.top = spacing;
                        itemSpacing.right = spacing;
                        itemSpacing.bottom = spacing;
                    }
                    return itemSpacing;
                }
            });
        }
        // On the first bind the adapter is created and this holder becomes its item listener.
        // Later binds cast the existing adapter and replace its list.
        final RecyclerView.Adapter userRLAdapter = userRL.getAdapter();
        if (userRLAdapter == null) {
            BaseQuickAdapter<LifeCircleUserBean, BaseViewHolder> userBaseQuickAdapter = new LifeCircleUserListAdapter(userBeans);
            userBaseQuickAdapter.setOnItemClickListener(this);
            userRL.setAdapter(userBaseQuickAdapter);
        } else {
            ((LifeCircleUserListAdapter) userRLAdapter).setList(userBeans);
        }
        // Auto-scroll is scheduled only when the list is shown.
        if ((userBeans == null) || (userBeans.isEmpty())) {
            setViewVisibility(userRL, View.GONE);
        } else {
            setViewVisibility(userRL, View.VISIBLE);
            CarouselSmoothOnceUtil.INSTANCE.scheduleScrollToEnd(userRL);
        }

        // Added once: a transparent spacer of size_12 between topics, plus one before the first
        // and one after the last.
        if (lifeCircleRl.getItemDecorationCount() == 0) {
            lifeCircleRl.addItemDecoration(new VerticalDividerItemDecoration.Builder(holder.getContext())
                    .sizeResId(R.dimen.size_12)
                    .colorResId(R.color.trans)
                    .showFirstDivider()
                    .showLastDivider()
                    .build()
            );
        }
        final RecyclerView.Adapter lifeCircleRLAdapter = lifeCircleRl.getAdapter();

        if (lifeCircleRLAdapter == null) {

            BaseQuickAdapter<CityTopicDetailResponse, BaseViewHolder> lifeCircleBaseQuickAdapter = new LifeCircleTopicListAdapter(itemBeans);
            lifeCircleBaseQuickAdapter.setOnItemClickListener(this);
            lifeCircleRl.setAdapter(lifeCircleBaseQuickAdapter);
        } else {
            ((LifeCircleTopicListAdapter) lifeCircleRLAdapter).setList(itemBeans);
        }
        // An empty or null topic list hides the view; the adapter above has still received that
        // list.
        if ((itemBeans == null) || (itemBeans.isEmpty())) {
            setViewVisibility(lifeCircleRl, View.GONE);
        } else {
            setViewVisibility(lifeCircleRl, View.VISIBLE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        // Only Integer payloads are acted on. Pause stops the user list only if it is
        // smooth-scrolling, and resume schedules the scroll to the end again.
        if (!payloads.isEmpty()) {
            for (Object obj : payloads) {
                if (obj instanceof Integer) {
                    RecyclerView rlUserList = (RecyclerView) holder.getView(R.id.rl_user_list);

                    if (((Integer) obj).intValue() == NewsListAdapter.PAYLOAD_PAUSE) {
                        CarouselSmoothOnceUtil.INSTANCE.stopScrollIfSmooth(rlUserList);
                    } else if (((Integer) obj).intValue() == NewsListAdapter.PAYLOAD_RESUME) {
                        CarouselSmoothOnceUtil.INSTANCE.scheduleScrollToEnd(rlUserList);
                    }

                }
            }
        }
    }
}
