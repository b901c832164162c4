/*
 * Binds a flash card whose content items are shown in a RecyclerView through FlashNewsAdapter.
 * Both the logo and the "more" link open the flash route with the whole card. The adapter is
 * created once and kept for later binds. Its data and item click listener are replaced on every
 * bind. When the theme's carousel setting is 1, the list is also started as a carousel.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.FlashNewsAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.CarouselCardUtil;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

public class NewsRecommendFlashStyle2Holder extends NewsCardViewHolder {

    public NewsRecommendFlashStyle2Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    private void skipToNewsFlashDetail(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/NewsFlashActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        if (null == newsItemBean || newsItemBean.getContentType() != 20) {
            return;
        }
        final StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        // The logo and the "more" link lead to the same place.
        holder.getView(R.id.iv_news_pic).setOnClickListener(v -> skipToNewsFlashDetail(styleCardBean));
        holder.getView(R.id.tv_more).setOnClickListener(v -> skipToNewsFlashDetail(styleCardBean));


        RecyclerView rv_flash = holder.getView(R.id.rv_flash);
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        // With a null or empty list, the RecyclerView keeps whatever adapter and items it already
        // had.
        if (null != contentList && !contentList.isEmpty()) {
            FlashNewsAdapter adapter;
            if (null != rv_flash.getAdapter()) {
                adapter = (FlashNewsAdapter) rv_flash.getAdapter();
            } else {
                adapter = new FlashNewsAdapter(holder.getContext());
                rv_flash.setAdapter(adapter);
            }
            adapter.setData(true, contentList);
            // The listener is replaced on each bind and captures this bind's contentList, so a
            // clicked position is looked up in the newest list.
            adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (pos, item, v) -> {
                NewsItemBean newsItemBean1 = contentList.get(pos);
                NavigationUtils.openNews(holder.getContext(), newsItemBean1);
            });
        }
        // This check runs even when the list is empty. Any setting other than 1 leaves the
        // carousel alone, and nothing here stops one that is already running.
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            CarouselCardUtil.INSTANCE.start(rv_flash);
        }
    }
}
