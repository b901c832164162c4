/*
 * Fills a list row whose picture sits to the right of the title, choosing the image, badges and
 * labels by which content bean the item carries. The base class's bindData first calls resetView,
 * which hides every badge and restores the picture ratio. It then calls one bind method picked by
 * content type, so each bind method only turns on what it needs, and calls setAdapterType last.
 * The adapter's listPattern is read in two places: pattern 107 shows the close button and pattern
 * 111 shows the praise count. For TV and radio programs the row shows either a live badge or a
 * ticking countdown to the start time.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;
import app.helper.TextColorHelper;

/**
 * 左标题右图 视频新闻
 *
 */
public class NewsVideoPicRightHolder extends NewsViewHolder {

    public NewsVideoPicRightHolder(NewsListAdapter newsListAdapter) {
        super(newsListAdapter);
    }

    @Override
    public void bindActivity(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
        helper.setImgView(R.id.iv_news_pic, newsArticleBean.getMCoverImg_s());
    }

    /**
     * 独立或者链接文章
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    @Override
    public void bindArticle(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
        helper.setImgBlur(R.id.iv_news_pic, newsArticleBean.getMCoverImg_s());

        // Type 5 marks an audio article; resetView has already hidden the audio badge, so it only
        // needs turning on here.
        if (newsItemBean.getContentType() == 5) {
            helper.setVisibility(R.id.iv_audio, View.VISIBLE);
        }

        // The play icon shows for type 4 or when the article is flagged with containVideo 1. For
        // example, type 1 with containVideo 1 is visible, and type 1 with containVideo 0 is gone.
        helper.setVisibility(R.id.iv_play, newsItemBean.getContentType() != 4 && newsArticleBean.getContainVideo() != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindLive(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        NewsLiveBean newsLiveBean = newsItemBean.getLiveBean();
        helper.setImgView(R.id.iv_news_pic, newsLiveBean.getMCoverImg_s());
    }

    @Override
    public void bindNewLive(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        helper.setImgView(R.id.iv_news_pic, newsItemBean.getMCoverImg_s());
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        NewsRecommBean newsRecommBean = newsItemBean.getNewsRecommBean();
        if (newsRecommBean != null) {
            // Only the first entry of the picture list is used as the cover.
            helper.setImgView(R.id.iv_news_pic, newsRecommBean.getPicList().get(0));
        }
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        RadioTelevisionBean radioTelevisionBean = newsItemBean.getRadioTelevisionBean();
        helper.setImgView(R.id.iv_news_pic, radioTelevisionBean.getCoverImg_s());

        bindTagView(helper, newsItemBean);

        // For types 22 and 23 the time slot shows the channel name and the source slot shows the
        // TV label (22) or the radio label (23). Every other type shows the formatted creation
        // time instead.
        if (newsItemBean.getContentType() == 22
                || newsItemBean.getContentType() == 23) {
            helper.setText(R.id.tv_news_time, radioTelevisionBean.getChannelName());
            if (newsItemBean.getContentType() == 22) {
                helper.setText(R.id.tv_news_source, helper.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                helper.setText(R.id.tv_news_source, helper.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            helper.setText(R.id.tv_news_time, DateUtils2.formatTime(radioTelevisionBean.getCreatetime(), false, false));
        }
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        MediaBean mediaBean = newsItemBean.getMediaBean();
        helper.setImgBlur(R.id.iv_news_pic, mediaBean.getCoverImg_s());

        if (newsItemBean.getContentType() == 15) {
            helper.setVisibility(R.id.iv_audio, View.VISIBLE);
        }

        // Types 13 and 14 force the play icon on, whatever the media's containVideo value; other
        // types use containVideo, where 1 means show.
        int linkType = newsItemBean.getContentType() == 14 || newsItemBean.getContentType() == 13 ? 1 : mediaBean.getContainVideo();

        helper.setVisibility(R.id.iv_play, linkType != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindTopic(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
        helper.setImgView(R.id.iv_news_pic, newsTopicBean.getMCoverImg_s());
    }

    @Override
    public void bindTvRadioProgram(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        super.bindTvRadioProgram(helper, newsItemBean, position);
        TelevisionRadioProgramBean tvRadioProgramBean = newsItemBean.getTvRadioProgramBean();
        helper.setImgView(R.id.iv_news_pic, tvRadioProgramBean.getCover_s(), R.drawable.vc_default_image_16_9);

        // Both the countdown layout and the live badge start hidden, because the row is reused and
        // may still show the previous item's state.
        LinearLayout tvRadioLayout = (LinearLayout) helper.findViewById(R.id.tvRadioLayout);
        tvRadioLayout.setVisibility(View.GONE);
        ImageView iv_live_state = (ImageView) helper.findViewById(R.id.iv_live_state);
        iv_live_state.setVisibility(View.GONE);
        // With no countdown threshold set, the program is shown as live at once and no countdown
        // is built.
        if (TextUtils.isEmpty(tvRadioProgramBean.getLiveCountDown())) {
            iv_live_state.setVisibility(View.VISIBLE);
            iv_live_state.setImageResource(R.drawable.ic_live_living2);
            return;
        }
        CountdownTextView countdownTextView = (CountdownTextView) helper.getTextView(R.id.countdownTv);
        // now is the number of seconds left until the program starts; zero or less means it has
        // already begun, so the live badge is shown.
        long now = DateUtils2.getSecondsUntil(tvRadioProgramBean.getStartTime());
        if (now <= 0) {
            iv_live_state.setVisibility(View.VISIBLE);
            iv_live_state.setImageResource(R.drawable.ic_live_living2);
        } else if ((int) now / 60 > Integer.parseInt(tvRadioProgramBean.getLiveCountDown())) {
            iv_live_state.setVisibility(View.VISIBLE);
            iv_live_state.setImageResource(R.drawable.ic_live_notice);
        } else {
            tvRadioLayout.setVisibility(View.VISIBLE);
            countdownTextView.setStartTime(tvRadioProgramBean.getStartTime())
                    .setCountdownListener(new CountdownTextView.CountdownListener() {
                        @Override
                        public void onTick(long seconds, long datetime) {
                            // Formats the remaining time as mm:ss with zero padding, so 125 s
                            // becomes "02:05". Minutes past 99 keep all their digits, so 6000 s
                            // becomes "100:00".
                            String min = String.valueOf(seconds / 60);
                            if ((seconds / 60) < 10) {
                                min = "0" + min;
                            }
                            String sec = String.valueOf(seconds % 60);
                            if ((seconds % 60) < 10) {
                                sec = "0" + sec;
                            }
                            countdownTextView.setText(String.format("%s:%s", min, sec));
                        }

                        @Override
                        public void onFinish() {
                            tvRadioLayout.setVisibility(View.GONE);
                            iv_live_state.setVisibility(View.VISIBLE);
                            iv_live_state.setImageResource(R.drawable.ic_live_living2);
                        }
                    }).start();
        }
    }

    @Override
    public void bindUar(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        UarDataBean uarBean = newsItemBean.getUarDataBean();
        if (uarBean != null) {
            ImageView iv_news_pic = helper.getImageView(R.id.iv_news_pic);
            // Sizes the picture at 3:4 based on its height, which differs from the list ratio that
            // resetView applies.
            ImageDisplayUtils.getInstance().applyRatioByHeight(helper.getContext(),
                    iv_news_pic, "3:4");
            helper.setImgView(R.id.iv_news_pic, uarBean.getmCoverImg_s());
            // Type 30 items skip the base setTitle and setBottomInfo, so title, read color, time
            // and source are all filled here.
            helper.setText(R.id.tv_news_title, uarBean.getTitle());
            TextColorHelper.applyReadColor((TextView) helper.getView(R.id.tv_news_title), uarBean.getId());
            helper.setText(R.id.tv_news_time, DateUtils2.formatTime(uarBean.getPublishTime(), false, false));
            helper.setText(R.id.tv_news_source, uarBean.getSourceName());
            bindTagView(helper, newsItemBean);
            // 音频角标
            if (newsItemBean.getContentType() == 5) {
                helper.setVisibility(R.id.iv_audio, View.VISIBLE);
                helper.getView(R.id.iv_paywall).setVisibility(View.GONE);
            } else {
                // The paywall icon appears only for non-audio items with a payAmount above zero;
                // audio items always hide it.
                if (uarBean.getPayAmount() > 0) {
                    helper.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_paywall).setVisibility(View.GONE);
                }
            }
            // Pinned items (isTop not 0) hide the close button, overriding what resetView chose
            // for pattern 107.
            if (newsItemBean.getIsTop() != 0) {
                helper.setVisibility(R.id.iv_news_close, View.GONE);
            }
            helper.setVisibility(R.id.iv_play, newsItemBean.getContentType() != 4 && uarBean.getContainVideo() != 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 重置View
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    @Override
    public void resetView(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        super.resetView(helper, newsItemBean, position);
        ImageView iv_news_pic = helper.getImageView(R.id.iv_news_pic);
        // Restores the list ratio on every bind, because bindUar applies its own ratio by height
        // to the same reused view.
        ImageDisplayUtils.getInstance().applyListViewRatio(iv_news_pic, "3:4");
        helper.setRadius(AppFeatureSwitch.getMediaTabStyle());
        // The close button shows only when listPattern is 107 and the item is not fixed.
        helper.setVisibility(R.id.iv_news_close, (getAdapter().listPattern == 107) && !newsItemBean.isFixed() ? View.VISIBLE : View.GONE);
        // The listener captures the position at bind time and passes the click to the adapter's
        // item listener, if one is set.
        helper.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getOnItemViewClickListener() != null) {
                getAdapter().getOnItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, position);
            }
        });
        // Hides every optional badge and layout so nothing from a previously bound item stays
        // visible.
        helper.setVisibility(R.id.iv_audio, View.GONE);
        helper.setVisibility(R.id.ll_subscribe_info, View.GONE);
        helper.setVisibility(R.id.iv_play, View.GONE);
        helper.setVisibility(R.id.iv_play_news, View.GONE);
        helper.setVisibility(R.id.iv_live_state, View.GONE);
        helper.setVisibility(R.id.tvRadioLayout, View.GONE);

        helper.setVisibility(R.id.ll_opr_bar, View.GONE);
    }

    /**
     * 根据不同列表类型做相应处理
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    @Override
    public void setAdapterType(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        // Only pattern 111 shows the praise count, with the icon chosen by whether the item is
        // already praised; every other pattern hides it.
        if (getAdapter().listPattern == 111
        ) {
            TextView tv_praise_count = helper.getTextView(R.id.tv_praise_count);
            tv_praise_count.setVisibility(View.VISIBLE);
            tv_praise_count.setText(NumberFormatUtils.formatCount(newsItemBean.getMediaDetailPraiseCount()));
            Drawable drawable;
            if (newsItemBean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(helper.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(helper.getContext(), R.drawable.ic_un_praise);
            }
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first; a drawable without bounds would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tv_praise_count.setCompoundDrawables(drawable, null, null, null);
        } else {
            helper.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }

}
