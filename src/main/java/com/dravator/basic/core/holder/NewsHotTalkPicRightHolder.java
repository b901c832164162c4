/*
 * Extends the small-picture-right row for hot-talk items with praise, comment and collect
 * controls. Topics hide the collect and comment buttons. bindData runs the parent binding first,
 * then routes taps on the three counters to the item-view click listener with the row position. It
 * also hides the image container when there is no cover. setNewsProperties takes like state,
 * collect state and counts from the adapter's per-item properties bean, not from the item.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import app.helper.AppFeatureSwitch;

public class NewsHotTalkPicRightHolder extends NewsSmallPicRightHolder {

    public NewsHotTalkPicRightHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void handleBottomOprBtnVisible(NewsItemBean newsItemBean, View collectLayout, View commentLayout) {
        // The parent runs first so the topic rule below has the final say on both buttons.
        super.handleBottomOprBtnVisible(newsItemBean, collectLayout, commentLayout);

        if (newsItemBean.isTopic()) {
            // 话题不显示这两个按钮
            collectLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBottomShareCommentPraise(XYBaseViewHolder holder, NewsItemBean newsItemBean, int contentDisplayType) {
        super.setBottomShareCommentPraise(holder, newsItemBean, contentDisplayType);

        // Forced visible after the parent call, whatever the parent decided. The collect button is
        // shown only for non-topic items.
        holder.setVisibility(R.id.ll_bottom_container, true);
        holder.setVisibility(R.id.collect_Layout, !newsItemBean.isTopic());

    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean newsItemBean, int contentDisplayType) {
        // getViewOrNull lets layouts that lack some of these views skip the matching block.
        TextView praiseTextView = (TextView) holder.getViewOrNull(R.id.tv_praise);
        TextView commentTextView = (TextView) holder.getViewOrNull(R.id.tv_comment);
        TextView collectTextView = (TextView) holder.getViewOrNull(R.id.tv_collect);
        NewsListAdapter adapter = getAdapter();
        NewsPropertiesBean propertiesBean = adapter.getPropertiesOf(newsItemBean);

        if (praiseTextView != null) {
            Drawable drawable = propertiesBean.isPraise() ?
                    adapter.getLikeIcon() :adapter.getNoLikeIcon();
            praiseTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            int praiseCount = propertiesBean.getPraiseCount();
            // A count of zero or less shows empty text instead of "0".
            if (praiseCount > 0) {
                praiseTextView.setText(NumberFormatUtils.formatCount(praiseCount));
            } else {
                praiseTextView.setText("");
            }
        }

        if (commentTextView != null) {
            int commentCount = propertiesBean.getCommentCount();
            // A shielded item hides its comment count even when the count is positive.
            if (commentCount > 0 && !newsItemBean.isShield()) {
                commentTextView.setText(NumberFormatUtils.formatCount(commentCount));
            } else {
                commentTextView.setText("");
            }
        }

        TextView tvCommentNum = (TextView) holder.getViewOrNull(R.id.tv_news_comment_num);
        if (tvCommentNum != null) {

            // When this switch is off, the comment-number view is not touched at all, so it keeps
            // its earlier text and visibility.
            if (AppFeatureSwitch.isShowNewsCommentCountOnNewsList()) {
                int commentCount = propertiesBean.getCommentCount();

                // With isNthh set, the count must exceed 9: 9 comments hides the view and 10 shows
                // it. Otherwise any positive count is shown. The raw number is displayed, not the
                // formatted one used in tv_comment.
                int showNum = isNthh ? 9 :0;
                if (commentCount > showNum) {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(commentCount + "");
                } else {
                    tvCommentNum.setText("");
                    tvCommentNum.setVisibility(View.GONE);
                }
            }
        }

        if (collectTextView != null) {
            Drawable drawable = propertiesBean.isCollected() ?
                    adapter.getCollectedIcon() :adapter.getCollectIcon();
            collectTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public boolean showBottomShareCommentPraise(XYBaseViewHolder holder, NewsItemBean item) {
        // The bottom bar is shown unless the first-basic-function switch is on for this context.
        return !AppFeatureSwitch.isFirstBasicFunction(holder.getContext());
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);

        TextView praiseTextView = (TextView) holder.getView(R.id.tv_praise);
        TextView commentTextView = (TextView) holder.getView(R.id.tv_comment);
        TextView collectTextView = (TextView) holder.getView(R.id.tv_collect);

        setOnItemViewClickListener(praiseTextView, position);
        setOnItemViewClickListener(commentTextView, position);
        setOnItemViewClickListener(collectTextView, position);

        // The image container is hidden when the cover URL is null or empty.
        holder.getView(R.id.rl_container_image).setVisibility(
                TextUtils.isEmpty(newsItemBean.getMCoverImg_s()) ? View.GONE : View.VISIBLE);
    }
}
