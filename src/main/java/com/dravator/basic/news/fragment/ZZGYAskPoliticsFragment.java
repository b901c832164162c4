/*
 * Shows a news list under a header that holds a banner carousel and a row of child channels.
 * initHeadView inflates the header once and adds it to the adapter only when no header is present.
 * handleBannerResult and handleChannelListByCode both call it first, so either result can arrive
 * first. Banner results fill the carousel, channel results fill the midNav row, and news results
 * go straight to handleNewsListSelf.
 */
package com.dravator.basic.news.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.ZZGYAskPoliticsMidNavAdapter;
import com.dravator.carousel.CarouselView2;

import java.util.ArrayList;
import java.util.List;

import app.scroll.ItemBinder;

/**
 * 问政fragment
 */
@Route(path = "/news/fragment/ZZGYAskPoliticsFragment")
public class ZZGYAskPoliticsFragment extends NewsFragment {

    /**
     * 轮播控件
     */
    private CarouselView2<NewsItemBean> carouselView;

    /**
     * 子级栏目
     */
    private RecyclerView midNav;

    /**
     * 子级栏目适配器
     */
    private ZZGYAskPoliticsMidNavAdapter midNavAdapter;

    @Override
    public void getData() {
        // Requests page pageNum of this fragment's channel.
        presenter.requestNewsData(channelBean, pageNum);
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        handleNewsListSelf(newsContentResult);
    }

    @Override
    public void handleBannerResult(NewsContentResult newsContentResult) {
        // The header is created first so carouselView exists even when the list is empty and only
        // needs hiding.
        initHeadView();
        List<NewsItemBean> datas = newsContentResult.getList();
        if (datas == null || datas.isEmpty()) {
            carouselView.setVisibility(View.GONE);
            return;
        }
        if (carouselView == null) {
            carouselView = new CarouselView2<>(context);
        }
        carouselView.setVisibility(View.VISIBLE);
        carouselView.setPages(new ItemBinder<NewsItemBean>() {
            @Override
            public int getLayoutRes() {
                return R.layout.layout_carousel_img;
            }

            @Override
            public void bindView(View view, NewsItemBean obj) {
                ImageView imageView = view.findViewById(R.id.iv_img);
                // The same default image is used while loading and on failure.
                ImageLoader2.loadImage(0, getContext(), imageView, obj.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
            }
        }, datas);

        // Pages are drawn at full scale with no page indicators.
        carouselView.setScale(1.0f);
        carouselView.setIndicatorsVisibility(View.GONE);
        carouselView.setOnItemClickListener((itemBean, position) -> {
            NewsItemBean newsItemBean = (NewsItemBean) itemBean;
            // A tapped banner opens its item through NavigationUtils.
            NavigationUtils.openNews(context,
                    newsItemBean);
        });
        // The root background becomes transparent only when there are banners to show.
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        initHeadView();
        childChannelList = result.getList();
        // The adapter is created once and reused by later channel results.
        if (midNavAdapter == null) {
            midNavAdapter = new ZZGYAskPoliticsMidNavAdapter();
        }
        midNav.setAdapter(midNavAdapter);
        // A null or empty list hides the row and gives the adapter an empty list, so channels from
        // an earlier result disappear.
        if (childChannelList != null && childChannelList.size() > 0) {
            midNav.setVisibility(View.VISIBLE);
            midNavAdapter.setChannelList(childChannelList);
        } else {
            midNav.setVisibility(View.GONE);
            midNavAdapter.setChannelList(new ArrayList<>());
        }
    }


    @Override
    public void initHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(
                    context).inflate(R.layout.layout_header_zzgy_ask_politics, null);
            carouselView = headView.findViewById(R.id.carousel);
            midNav = headView.findViewById(R.id.rv_mid_nav);
        }
        // Keeps the header from being added twice when both results arrive; any existing header,
        // not only this one, stops the add.
        if (adapter.getHeaderLayoutCount() < 1) {
            adapter.addHeaderView(headView);
        }
    }
}
