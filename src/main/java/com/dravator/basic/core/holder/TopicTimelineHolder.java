/*
 * Binds a topic card that shows a topic's timeline items as pages in a carousel. Each bind shows
 * either an HTML title header or a tag icon, and loads a blurred cover image as the card
 * background. It then splits the timeline into carousel pages and passes them to a carousel
 * adapter the holder keeps between binds. The "more" button stores the topic id in ApiUrls before
 * it opens the detail screen through startDetailActivity.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import api.ApiUrls;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsTimelineCarouselAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.carousel.CarouselView2;

import java.util.ArrayList;
import java.util.List;

import app.helper.SiteConfig;

/**
 * 时间轴话题
 */
public class TopicTimelineHolder extends NewsCardViewHolder {

    /**
     * Created on the first bind with that bind's pages and kept after that; later binds pass their
     * fresh pages through setAdapterWithData instead.
     */
    private NewsTimelineCarouselAdapter carouselAdapter;

    public TopicTimelineHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder viewHolder, NewsItemBean bean, int position) {
        super.bindData(viewHolder, bean, position);
        NewsTopicBean topicBean = bean.getTopicBean();
        if (topicBean != null) {
            View ll_header = viewHolder.getView(R.id.ll_header);
            View iv_tag = viewHolder.getView(R.id.iv_tag_1);
            TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
            TextView tv_more = (TextView) viewHolder.getView(R.id.tv_more);

            String title = topicBean.getTitle();
            // The header appears only when showTitle is exactly 1 and the title is non-empty; in
            // any other case the tag icon stands in for it.
            if (topicBean.getShowTitle() == 1 && !TextUtils.isEmpty(title)) {
                iv_tag.setVisibility(View.GONE);
                ll_header.setVisibility(View.VISIBLE);
                tv_title.setText(Html.fromHtml(title));
            } else {
                iv_tag.setVisibility(View.VISIBLE);
                ll_header.setVisibility(View.GONE);
            }

            // The listener is set again on every bind, so it holds the topicBean and bean of the
            // item bound now, not those of an earlier item in a recycled view.
            tv_more.setOnClickListener((l) -> {
                // 记录当前话题id，再打开详情
                ApiUrls.currentTopicId = topicBean.getId();
                startDetailActivity(viewHolder.getContext(), bean);
            });

            // Uses the small cover when it is present and falls back to the full cover otherwise.
            String mCoverImg = TextUtils.isEmpty(topicBean.getMCoverImg_s()) ? topicBean.getMCoverImg() : topicBean.getMCoverImg_s();
            viewHolder.setImgBlurTopRadiusLeftAndRight(R.id.iv_bg, mCoverImg, R.drawable.vc_default_image_4_1);

            List<NewsItemBean> timeLineList = topicBean.getTimeLineList();
            List<List<NewsItemBean>> data = new ArrayList<>();
            CarouselView2 clView = (CarouselView2) viewHolder.getView(R.id.clView);
            if (timeLineList != null) {
                int size = timeLineList.size();
                // Three items or fewer make one page with no "more" button; an empty list still
                // gives one empty page.
                if (size <= 3) {
                    tv_more.setVisibility(View.GONE);
                    data.add(timeLineList);
                } else {
                    tv_more.setVisibility(View.VISIBLE);
                    if (SiteConfig.isTimelinePagingSite()) {
                        clView.setInfinite(true);
                        //分页
                        List<NewsItemBean> list = new ArrayList<>();
                        // A new page starts at every index divisible by 3, so 7 items give pages
                        // [0,1,2], [3,4,5], [6]. The list made before the loop is replaced at j =
                        // 0 and is never added to data.
                        for (int j = 0; j < size; j++) {
                            if (j % 3 == 0) {//每一页3个
                                list = new ArrayList<>();
                                data.add(list);
                            }
                            list.add(timeLineList.get(j));
                        }
                    } else {
                        // Sites without paging show only the first three items; subList is a view
                        // backed by timeLineList.
                        data.add(timeLineList.subList(0, 3));
                    }
                }

            } else {
                tv_more.setVisibility(View.GONE);
            }
            if (carouselAdapter == null) {
                carouselAdapter = new NewsTimelineCarouselAdapter(data, false);
            }
            carouselAdapter.setReferrer(topicBean.getId());
            clView.setAdapterWithData(carouselAdapter, data);

            if (SiteConfig.isThinPaddingSite()) {
                viewHolder.getView(R.id.rl_container).setPadding(DensityUtils.dpToPx(viewHolder.getContext(), 0.5f), DensityUtils.dpToPx(viewHolder.getContext(), 0.5f), DensityUtils.dpToPx(viewHolder.getContext(), 0.5f), DensityUtils.dpToPx(viewHolder.getContext(), 0.5f));
            }

        }
    }

    /**
     * The item's channel id and channel name fall back to the list adapter's values each on its
     * own, so one can come from the item and the other from the list.
     */
    private void startDetailActivity(Context context, NewsItemBean newsItemBean) {
        //优先使用newsItemBean的channelId和channelName，为空时用列表的
        String channelId = newsItemBean.getChannelId();
        String channelName = newsItemBean.getChannelName();
        NavigationUtils.openNewsWithChannelNames(context, newsItemBean, null, TextUtils.isEmpty(channelId) ? getAdapter().getChannelId() : channelId, TextUtils.isEmpty(channelName) ? getAdapter().getChannelName() : channelName);
    }

}
