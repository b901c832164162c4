/*
 * Binds a short-video card in a recycler list. bindData runs the parent binding, then sets the
 * vertical cover, a source label and a duration badge. The source label prefers the media name for
 * subscribed items and the item's own source name otherwise, and falls back to the app name. The
 * play count comes from whichever of two adapter types hosts this holder, and is refreshed on
 * partial rebinds that carry the hotTalkType payload. loadCoverImage has an empty body, and the
 * cover is set in bindData instead.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter;
import app.helper.DateUtils2;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.List;

public class TwoShortVideoImgHolder extends ShortVideoImgHolder {

    public TwoShortVideoImgHolder(MultiItemRecyclerAdapter adapter) {
        super(adapter);
    }

    /**
     * A subscribed item only ever uses the media name and an unsubscribed one only its source
     * name. A null bean, a subscribed item with no or empty media name, or an empty source name
     * all fall through to the app name.
     */
    private String getSourceName(NewsItemBean bean, Context context) {
        if (bean != null) {
            if (bean.isSubscribe()) {
                MediaBean mediaBean = bean.getMediaBean();
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.getMediaName())) {
                    return mediaBean.getMediaName();
                }
            } else if (!TextUtils.isEmpty(bean.getSourceName())) {
                return bean.getSourceName();
            }
        }
        return AppContextProvider.getAppName(context);
    }

    @Override
    public void loadCoverImage(XYBaseViewHolder holder, final NewsItemBean bean) {

    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean bean, int selectedPosition) {
        // getViewOrNull lets layouts without tv_visit skip the update. properties stays null for
        // any adapter other than the two checked below, which also skips it.
        TextView textView = (TextView) holder.getViewOrNull(R.id.tv_visit);
        NewsPropertiesBean properties = null;
        MultiItemRecyclerAdapter adapter = getAdapter();
        if (adapter instanceof ShortVideoFragmentAdapter) {
            properties = ((ShortVideoFragmentAdapter) adapter).getProperties(bean);
        } else if (adapter instanceof NewsRecommendAdapter) {
            properties = ((NewsRecommendAdapter) adapter).getNewsProperties(bean);
        }
        if (textView != null && properties != null) {
            int readCount = properties.getReadCount();
            // A zero count clears the text as well as hiding the label, so a recycled view keeps
            // no stale count. Any other value is formatted and shown with the play suffix.
            if (readCount == 0) {
                textView.setText("");
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(NumberFormatUtils.formatNumber(readCount) + "次播放");
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        holder.setImgViewForVerticalVideo(holder.getImageView(R.id.iv_pic).getId(), bean.getMCoverImg_s());
        holder.setText(R.id.tv_source_name, getSourceName(bean, holder.getContext()));
        //视频时长
        int duration = 0;
        if (bean.getArticleBean() != null) {
            duration = bean.getArticleBean().getDuration();
        } else if (bean.getMediaBean() != null) {
            duration = bean.getMediaBean().getDuration();
        }
        if (duration > 0) {
            holder.setVisibility(R.id.tv_duration, View.VISIBLE);
            holder.setText(R.id.tv_duration, DateUtils2.formatMillisDuration(duration));
        } else {
            holder.setVisibility(R.id.tv_duration, View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean bean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, bean, position, payloads);
        // Every payload is checked, and each matching Integer triggers its own refresh, so two
        // matching payloads refresh the label twice.
        if (!payloads.isEmpty()) {
            Object payload;
            for (int i = 0; i < payloads.size(); i++) {
                payload = payloads.get(i);
                if (payload instanceof Integer && ((int) payload == NewsListAdapter.hotTalkType)) {
                    setNewsProperties(holder, bean, position);
                }
            }
        }
    }

}
