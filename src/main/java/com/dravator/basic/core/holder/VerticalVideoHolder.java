/*
 * Binds a vertical video item in the news list. bindData layers a subscribe header, title,
 * play-button placement, bottom info and a share/comment/praise row on the parent card binding. It
 * also sets a 9:16 cover when the item has an article. Tag-view binding is switched off by an
 * empty override, and item clicks go to the adapter's listener.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class VerticalVideoHolder extends NewsCardViewHolder {


    public VerticalVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean bean) {

    }

    @Override
    public void setOnItemViewClickListener(final View itemView, int position) {
        // The adapter's listener is read at click time, so a listener set after binding is still
        // used. The position passed on is the one captured when this method was called.
        itemView.setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, position);
            }
        });
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        setSubscribeHeader(holder, bean, position);
        setTitle(holder, bean, position);
        setVideoPlayBtnPosition(holder);
        setBottomInfo(holder,bean,position);
        NewsArticleBean articleBean = bean.getArticleBean();
        if (articleBean != null) {
            holder.setVisibility(R.id.news_layout, View.GONE);
            // Prefers the small cover and falls back to the full cover when the small one is
            // empty. The 9:16 default drawable serves as both placeholder and error image.
            String imagePic = !TextUtils.isEmpty(articleBean.getCoverImg_s()) ? articleBean.getCoverImg_s() : articleBean.getCoverImg();
            holder.setImgView(R.id.iv_pic, imagePic, R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            holder.setText(R.id.tv_praise_count, NumberFormatUtils.formatNumber(bean.getPraiseCount()));
        }
        // This runs whether or not an article is present, so it hides the praise label right after
        // its text is set above.
        holder.setVisibility(R.id.tv_praise_count, View.GONE);

        setBottomShareCommentPraise(holder,bean,position);
    }


}
