/*
 * Binds one news list row whose cover image sits beside the title, for every content kind the row
 * can carry: articles, activities, radio/TV, subscriptions, Uar items, lives, topics, recommended
 * news and TV/radio programmes. resetView sizes the image from the theme ratio, sets up the close
 * button and hides every optional badge, and each bind method then turns on only the badges its
 * content needs (audio, play, paywall, live state). For a scheduled TV/radio programme a countdown
 * runs until the start time and then gives way to a live icon. When a feature switch is on,
 * setBottomInfo measures the bottom text after layout and moves the bottom bar either below the
 * picture or beside it.
 */
package com.dravator.basic.core.holder;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;
import app.helper.TextColorHelper;

public class NewsSmallPicRightHolder extends NewsViewHolder {

    public NewsSmallPicRightHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindArticle(final XYBaseViewHolder holder, final NewsItemBean entity, final int position) {
        NewsArticleBean articleBean = entity.getArticleBean();
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic, entity.getMCoverImg_s());
        // This only turns the audio icon on; hiding it for other types is left to resetView, which
        // sets it GONE.
        if (entity.getContentType() == 5) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }
        // The play icon shows for content type 4 or when the article's containVideo flag is 1;
        // articleBean must be non-null here because it is dereferenced unconditionally.
        holder.setVisibility(R.id.iv_play, entity.getContentType() == 4
                || articleBean.getContainVideo() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsArticleBean activityBean = newsItemBean.getArticleBean();
        // Only the cover image is bound for activities; activityBean is read but the remaining row
        // fields are left to the base class.
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic, newsItemBean.getMCoverImg_s());
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        RadioTelevisionBean radioTelevisionBean = newsItemBean.getRadioTelevisionBean();
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic, radioTelevisionBean.getCoverImg_s());
        bindTagView(holder, newsItemBean);
        // For types 22 and 23 the time slot is reused for the channel name and the source slot
        // gets a TV (22) or radio (23) label; every other type shows the formatted creation time
        // instead.
        if (newsItemBean.getContentType() == 22 || newsItemBean.getContentType() == 23) {
            holder.setText(R.id.tv_news_time, radioTelevisionBean.getChannelName());
            if (newsItemBean.getContentType() == 22) {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            String time = DateUtils2.formatTime(radioTelevisionBean.getCreatetime(), false, false);
            holder.setText(R.id.tv_news_time, time);
        }
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        MediaBean subscribeBean = newsItemBean.getMediaBean();
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic, subscribeBean.getCoverImg_s());
        // Type 15 is the subscription counterpart of the article audio type 5.
        if (newsItemBean.getContentType() == 15) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }
        // Example: a subscription of type 12 whose containVideo is 1 still gets the play icon,
        // while type 13 or 14 gets it whatever the flag says.
        boolean isShowVideoIcon = newsItemBean.getContentType() == 14 ||
                newsItemBean.getContentType() == 13 ||
                subscribeBean.getContainVideo() == 1;
        holder.setVisibility(R.id.iv_play, isShowVideoIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        UarDataBean subscribeBean = newsItemBean.getUarDataBean();
        // A missing Uar payload returns early and leaves the row as resetView and the base class
        // left it.
        if (subscribeBean == null) {
            return;
        }

        ImageView imageView = holder.getImageView(R.id.iv_news_pic);
        // Uar rows use a fixed 5:8 ratio, replacing the theme ratio that resetView applied.
        ImageDisplayUtils.getInstance().applyRatioByHeight(holder.getContext(), imageView, "5:8");
        holder.setImgBlur(R.id.iv_news_pic, newsItemBean.getMCoverImg_s(), R.drawable.vc_default_image_empty, null, false);

        holder.setText(R.id.tv_news_title, subscribeBean.getTitle());
        // The read colour is chosen by the item id, so an already opened item is coloured
        // differently from an unread one.
        TextColorHelper.applyReadColor((TextView) holder.getView(R.id.tv_news_title), subscribeBean.getId());
        holder.setText(R.id.tv_news_time, DateUtils2.formatTime(subscribeBean.getPublishTime(), false, false));
        holder.setText(R.id.tv_news_source, subscribeBean.getSourceName());
        bindTagView(holder, newsItemBean);
        // Audio (type 5) always hides the paywall even when payAmount is positive; otherwise the
        // paywall shows for any amount above zero, e.g. payAmount 3 on a type 4 item shows both
        // the paywall and the play icon.
        if (newsItemBean.getContentType() == 5) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
            holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
        } else if (subscribeBean.getPayAmount() > 0) {
            holder.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
        }
        // Pinned items (isTop not zero) drop the close button that resetView may have shown.
        if (newsItemBean.getIsTop() != 0) {
            holder.setVisibility(R.id.iv_news_close, View.GONE);
        }
        holder.setVisibility(R.id.iv_play, newsItemBean.getContentType() == 4
                || subscribeBean.getContainVideo() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic, newsItemBean.getMCoverImg_s());
    }

    @Override
    public void bindNewLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic, newsItemBean.getMCoverImg_s());
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic, newsItemBean.getMCoverImg_s());
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder xyBaseViewHolder, NewsItemBean newsItemBean, int i) {
        NewsRecommBean newsRecommBean = newsItemBean.getNewsRecommBean();
        if (newsRecommBean != null) {
            // Only the first picture is used, so picList must contain at least one entry whenever
            // the bean is present.
            xyBaseViewHolder.setImgBlurByListviewRatio(R.id.iv_news_pic, newsRecommBean.getPicList().get(0));
        }
    }

    @Override
    public void bindTvRadioProgram(final XYBaseViewHolder holder, NewsItemBean newsItemBean, final int position) {
        super.bindTvRadioProgram(holder, newsItemBean, position);
        TelevisionRadioProgramBean radioProgramBean = newsItemBean.getTvRadioProgramBean();
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic, radioProgramBean.getCover_s());
        // Both the countdown layout and the state icon are hidden first because the row view is
        // recycled and may still show a previous programme's state.
        LinearLayout layout_live = holder.findViewById(R.id.tvRadioLayout);
        layout_live.setVisibility(View.GONE);
        ImageView iv_livestate = holder.findViewById(R.id.iv_live_state);
        iv_livestate.setVisibility(View.GONE);
        // With no countdown threshold configured the programme is shown as live straight away and
        // no countdown starts.
        if (TextUtils.isEmpty(radioProgramBean.getLiveCountDown())) {
            iv_livestate.setVisibility(View.VISIBLE);
            iv_livestate.setImageResource(R.drawable.ic_live_living2);
            return;
        }
        final CountdownTextView countdownTv = (CountdownTextView) holder.getTextView(R.id.countdownTv);
        long countTime = DateUtils2.getCountdownSeconds(radioProgramBean.getStartTime());
        // A start time now or in the past means the programme has begun, so the live icon is
        // shown.
        if (countTime <= 0) {
            iv_livestate.setVisibility(View.VISIBLE);
            iv_livestate.setImageResource(R.drawable.ic_live_living2);
        } else {
            // Whole minutes are compared with the threshold, which must be a numeric string or
            // parseInt throws. Example: 1500 s to start gives 25 minutes; a threshold of 30 starts
            // the countdown, while a threshold of 20 shows the notice icon instead.
            int seconds = (int) countTime;
            int miniuns = seconds / 60;
            int countDown = Integer.parseInt(radioProgramBean.getLiveCountDown());
            if (miniuns > countDown) {
                iv_livestate.setVisibility(View.VISIBLE);
                iv_livestate.setImageResource(R.drawable.ic_live_notice);
            } else {
                layout_live.setVisibility(View.VISIBLE);
                // The listener renders the remaining seconds as zero-padded mm:ss, e.g. current
                // 125 becomes "02:05"; minutes are not capped, so 6000 becomes "100:00".
                countdownTv.setStartTime(radioProgramBean.getStartTime()).setCountdownListener(new CountdownTextView.CountdownListener() {
                    @Override
                    public void onTick(long current, long total) {
                        long minutes = current / 60;
                        String minuniStr = minutes < 10 ? "0" + minutes : "" + minutes;
                        long liveS = current % 60;
                        String liveSs = liveS < 10 ? "0" + liveS : "" + liveS;
                        countdownTv.setText(String.format("%s:%s", minuniStr, liveSs));
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends the row switches to the same live icon used for
                        // programmes that have already started.
                        layout_live.setVisibility(View.GONE);
                        iv_livestate.setVisibility(View.VISIBLE);
                        iv_livestate.setImageResource(R.drawable.ic_live_living2);
                    }

                }).start();
            }
        }
    }

    @Override
    public void resetView(final XYBaseViewHolder holder, final NewsItemBean entity, final int position) {
        super.resetView(holder, entity, position);
        ImageView imageView = holder.getImageView(R.id.iv_news_pic);
        // The image keeps the theme's list ratio unless a bind method, such as bindUar, overrides
        // it.
        String ratioStr = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ImageDisplayUtils.getInstance().applyRatioByHeight(holder.getContext(), imageView, ratioStr);
        holder.setRadius(AppFeatureSwitch.getMediaTabStyle());
        // The close button appears only in list pattern 107 and only for items that are not fixed.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listPattern == 107 && !entity.isFixed() ? View.VISIBLE : View.GONE);
        // The click is forwarded to the adapter's item view listener with this row's position;
        // with no listener set the tap does nothing.
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getOnItemViewClickListener() != null) {
                getAdapter().getOnItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, position);
            }
        });
        // Every optional badge and bar is hidden here so that a recycled row shows none from its
        // previous item.
        holder.setVisibility(R.id.iv_audio, View.GONE);
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        holder.setVisibility(R.id.iv_play, View.GONE);
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        holder.setVisibility(R.id.iv_live_state, View.GONE);
        holder.setVisibility(R.id.tvRadioLayout, View.GONE);
        holder.setVisibility(R.id.ll_opr_bar, View.GONE);
    }

    @Override
    public void setAdapterType(final XYBaseViewHolder holder, NewsItemBean newsItemBean, final int position) {
        // Only list pattern 111 shows the praise count; every other pattern hides it.
        if (getAdapter().listPattern == 111) {
            TextView tvPraiseCount = holder.getTextView(R.id.tv_praise_count);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(NumberFormatUtils.formatCount(newsItemBean.getMediaDetailPraiseCount()));
            Drawable drawable = null;
            if (newsItemBean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            if (drawable != null) {
                // setCompoundDrawables draws a drawable within its own bounds, so they are set to
                // its minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }

    @Override
    public void setBottomInfo(final XYBaseViewHolder holder, final NewsItemBean entity, final int position) {
        super.setBottomInfo(holder, entity, position);
        // The measuring is posted so that it runs after layout; before that the title width would
        // still be 0.
        if (AppFeatureSwitch.isAdjustBottomLayoutToBelowPic()) {
            final TextView titleV = holder.getTextView(R.id.tv_news_title);
            final TextView timeV = holder.getTextView(R.id.tv_news_time);
            final TextView sourceV = holder.getTextView(R.id.tv_news_source);
            final ImageView menuV = holder.getImageView(R.id.iv_play_news);
            holder.itemView.post(() -> {
                Paint paint = sourceV.getPaint();
                // Both texts are measured with the source view's paint and summed, then a margin
                // of 40 dp is added when the menu icon is visible and 10 dp otherwise. Example:
                // 120 px + 200 px + 30 px (10 dp at density 3) = 350 px, which is more than a 300
                // px title, so the bar moves below the picture.
                float textW = paint.measureText(timeV.getText().toString()) + paint.measureText(sourceV.getText().toString());
                float width = titleV.getWidth();
                adjustBottomBarAnchor(textW + DensityUtils.dp2px(menuV != null && menuV.getVisibility() == View.VISIBLE
                        ? 40.0F : 10.0F) > width, holder);
            });
        }
    }

    // Places the bottom bar below the image when its text no longer fits beside it, otherwise below the title.
    private void adjustBottomBarAnchor(boolean isToNewLine, XYBaseViewHolder holder) {
        View view = holder.itemView.findViewById(R.id.bottom_bar);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params that are not RelativeLayout ones are left untouched, so the bar keeps its
        // layout position.
        if (!(layoutParams instanceof RelativeLayout.LayoutParams)) return;
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // All five anchoring rules are cleared first so that a rule from an earlier bind of this
        // recycled row cannot combine with the new ones.
        p.removeRule(RelativeLayout.BELOW);
        p.removeRule(RelativeLayout.LEFT_OF);
        p.removeRule(RelativeLayout.RIGHT_OF);
        p.removeRule(RelativeLayout.ALIGN_PARENT_START);
        p.removeRule(RelativeLayout.ALIGN_PARENT_END);
        // In list type 2 the bar is placed to the left of the image container or aligned to the
        // parent end; in other types it goes to the right of the image or aligns to the parent
        // start. The -1 passed with the parent alignment rules is RelativeLayout.TRUE.
        if (AppThemeInstance.getInstance().getAppTheme().getListviewType() == 2) {
            if (isToNewLine) {
                p.addRule(RelativeLayout.BELOW, 0);
                p.addRule(RelativeLayout.BELOW, R.id.rl_container_image);
                p.addRule(RelativeLayout.LEFT_OF, 0);
                p.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            } else {
                p.addRule(RelativeLayout.BELOW, 0);
                p.addRule(RelativeLayout.BELOW, R.id.tv_news_title);
                p.addRule(RelativeLayout.LEFT_OF, 0);
                p.addRule(RelativeLayout.LEFT_OF, R.id.rl_container_image);
            }
        } else {
            if (isToNewLine) {
                p.addRule(RelativeLayout.BELOW, 0);
                p.addRule(RelativeLayout.BELOW, R.id.rl_container_image);
                p.addRule(RelativeLayout.RIGHT_OF, 0);
                p.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            } else {
                p.addRule(RelativeLayout.BELOW, 0);
                p.addRule(RelativeLayout.BELOW, R.id.tv_news_title);
                p.addRule(RelativeLayout.RIGHT_OF, 0);
                p.addRule(RelativeLayout.RIGHT_OF, R.id.rl_container_image);
            }
        }
        // Setting the params again makes the view request a new layout with the changed rules.
        view.setLayoutParams(p);
    }
}
