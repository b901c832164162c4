/*
 * Binds a hot-news card. The header is first drawn by NewsStyleCardTitleHolder and then restyled,
 * either with the card's head image (hiding the inherited label and title views) or with a fixed
 * background. Below it, a RecyclerView lists the card's content items through a
 * FlashHotNewsAdapter. The list's layout manager, divider and adapter are created on the first
 * bind of a view and reused after that; later binds replace only the item list. Tapping the title
 * opens the rank screen with the card, and tapping an item opens that news.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.FlashHotNewsAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

import app.helper.SiteConfig;

public class NewsFlashHotHolder extends NewsStyleCardTitleHolder {

    public NewsFlashHotHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.hot_news);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean item) {
        // Runs the parent's title handling first, then opens the rank screen with the whole card
        // passed as the "styleCardBean" parcelable.
        super.onClickTitle(context, item);
        ARouter.getInstance().build("/news/FlashHotRankActivity")
                .withParcelable("styleCardBean", item)
                .navigation();
    }

    @NonNull
    private FlashHotNewsAdapter getFlashHotNewsAdapter(XYBaseViewHolder holder) {
        FlashHotNewsAdapter flashHotNewsAdapter = new FlashHotNewsAdapter();
        // Reads the item from the adapter at the tapped position, so it follows whatever list a
        // later bind has set.
        flashHotNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
            NavigationUtils.openNews(holder.getContext(), newsItemBean);
        });
        return flashHotNewsAdapter;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean t, int position) {
        // The parent binds the shared header first; the steps below then override its views'
        // visibility and text.
        super.bindData(holder, t, position);
        LinearLayout llHeader = holder.getView(R.id.ll_header);
        // Sets 12, 8, 12 and 16 dp on the left, top, right and bottom only when the flag is on.
        // Otherwise the padding is left as it is.
        if (SiteConfig.useFlashHotHeaderPadding()){
            llHeader.setPadding(com.blankj.utilcode.util.SizeUtils.dp2px(12), com.blankj.utilcode.util.SizeUtils.dp2px(8),
                    com.blankj.utilcode.util.SizeUtils.dp2px(12), com.blankj.utilcode.util.SizeUtils.dp2px(16));
        }
        llHeader.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        StyleCardBean styleCardBean = t.getStyleCardBean();
        ImageView ivHot = holder.getView(R.id.iv_hot);
        TextView recommendMore = holder.getView(R.id.recommend_more);
        // With a head image, the five inherited header views are hidden with INVISIBLE so the
        // header keeps its size. The image is then drawn blurred with rounded top corners.
        if (styleCardBean != null && !TextUtils.isEmpty(styleCardBean.getHeadImg())) {
            View imgLabel = holder.getView(R.id.img_label);
            View tvLabel = holder.getView(R.id.tv_label);
            View ivSubscribeLogo = holder.getView(R.id.iv_subscribe_logo);
            View layoutImageTitle = holder.getView(R.id.layout_image_title);
            View tvTitle = holder.getView(R.id.tv_title);
            tvLabel.setVisibility(View.INVISIBLE);
            imgLabel.setVisibility(View.INVISIBLE);
            ivSubscribeLogo.setVisibility(View.INVISIBLE);
            layoutImageTitle.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);

            recommendMore.setText("查看榜单");
            holder.setImgBlurTopRadiusLeftAndRight(R.id.iv_hot, styleCardBean.getHeadImg(), R.drawable.vc_default_image_empty);
        } else {
            // Without a head image, the same drawable is set as both image and background, and the
            // more text uses the string resource.
            ivHot.setImageResource(R.drawable.card_hot_title_bg);
            ivHot.setBackgroundResource(R.drawable.card_hot_title_bg);
            recommendMore.setText(ivHot.getContext().getString(R.string.news_more));
        }

        // A null card is treated like an empty list. The early return hides the list after the
        // header has already been set.
        List<NewsItemBean> contentList = styleCardBean != null ? styleCardBean.getContentList() : null;
        if (contentList == null || contentList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // The layout manager, divider and adapter each have a guard, so a recycled view never
        // stacks a second divider or loses its adapter.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
        }
        // The divider is a transparent 10 dp gap between items.
        if (recyclerView.getItemDecorationCount() == 0) {
            HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration
                    .Builder(holder.getContext())
                    .size(com.blankj.utilcode.util.SizeUtils.dp2px(10))
                    .colorResId(R.color.trans)
                    .build();
            recyclerView.addItemDecoration(horizontalDividerItemDecoration);
        }
        FlashHotNewsAdapter flashHotNewsAdapter;
        if (recyclerView.getAdapter() == null) {
            flashHotNewsAdapter = getFlashHotNewsAdapter(holder);
            recyclerView.setAdapter(flashHotNewsAdapter);
        } else {
            // Reuses the adapter created on an earlier bind of this view, cast back to
            // FlashHotNewsAdapter.
            flashHotNewsAdapter = (FlashHotNewsAdapter) recyclerView.getAdapter();
        }

        // Show at most the card's read count, capped at five
        int num = Math.min(styleCardBean.getReadNum(), 5);
        // styleCardBean is non-null here because contentList was non-null. With readNum 3 and 8
        // items, the first 3 are shown, and readNum 10 is capped to 5. When readNum is 0 or less,
        // or the list is no longer than the cap, the full list is shown. subList is a view backed
        // by contentList, not a copy.
        if (num > 0 && contentList.size() > num) {
            List<NewsItemBean> newsItemBeanList = contentList.subList(0, num);
            flashHotNewsAdapter.setList(newsItemBeanList);
        } else {
            flashHotNewsAdapter.setList(contentList);
        }

    }
}
