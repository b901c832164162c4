/*
 * Binds the shared parts of a news-list card onto an XYBaseViewHolder for one NewsItemBean: card
 * background and margins, tag icons, the title with inline tag images, publish time, source, a
 * relation-channel link, read/praise/comment/collect counts, the subscribe header and the
 * share/praise/comment bar. The base bindData applies only card mode and theme colours; the other
 * public setters are left for callers to combine. On partial updates, bindDataPayloads reruns only
 * the counts or the subscribe header. Site and feature flags are read once per holder into final
 * fields. Most view lookups use getViewOrNull, so each step skips views that a layout does not
 * have. Counts come from the adapter's NewsPropertiesBean for the item, so a share result written
 * there shows the next time counts are bound.
 */
package com.dravator.basic.core.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import app.helper.DateUtils2;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.NewsHelper;
import app.helper.SiteConfig;
import app.helper.TagBitmapFactory;
import app.helper.TextColorHelper;

/**
 * Abstract holder for NewsListAdapter rows; every binding step reads list state (pattern, channel,
 * properties, click listener) from getAdapter() at the time it runs.
 */
public abstract class NewsCardViewHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {
    /**
     * Snapshot of the feature switch, taken when the holder is built; a later change to the switch
     * does not reach holders that already exist.
     */
    private final boolean isHideTopicTime = AppFeatureSwitch.isHideTopicTime();
    private final boolean isHideSourceName = AppFeatureSwitch.isHideSourceName();
    /**
     * Cached horizontal-video channel style; -1 means not yet read, and it is filled only for
     * channels whose type is 2.
     */
    private int hVideoChannelStyle = -1;
    /**
     * Site flags are captured per holder so that each bind avoids repeated SiteConfig calls; they
     * select the per-site branches below.
     */
    protected final boolean isEeds = SiteConfig.isEeds();
    protected final boolean isAiyw = SiteConfig.isAiyw();
    protected final boolean isJiYun = SiteConfig.isJiYun();
    protected final boolean isNthh = SiteConfig.isNthh();
    protected final boolean isWdxc = SiteConfig.isWdxc();
    protected final boolean isHouJ = SiteConfig.isHouJ();
    protected final boolean isBjrm = SiteConfig.isBjrm();
    protected final boolean isAnqing = SiteConfig.isAnqing();
    protected final boolean isPzh = SiteConfig.isPzh();
    protected final boolean isBsrm = SiteConfig.isBsrm();
    protected final boolean isHmt = SiteConfig.isHmt();
    protected final boolean isNewsListSetBackgroundWhite = AppFeatureSwitch.isNewsListSetBackgroundWhite();
    protected final boolean isHideTag = AppFeatureSwitch.isHideTag();
    /**
     * Card side margin in pixels; 0 means the dimension has not been loaded yet, and bindCardMode
     * fills it on first use.
     */
    private int horizontalMargin;

    public NewsCardViewHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Chooses one of three looks for the row root: a transition-named plain or top-rounded
     * background, a rounded card with side margins, or a plain white background; rows without
     * rl_item_root are left untouched.
     */
    private void bindCardMode(XYBaseViewHolder holder, NewsItemBean item, int position) {
        final View itemView = holder.getViewOrNull(R.id.rl_item_root);
        if (itemView == null) {
            return;
        }
        final String channelAlias = getAdapter().getChannelAlias();
        // The channel alias cankaodygz or list pattern 108 takes the first look regardless of the
        // theme's list style.
        if ((!TextUtils.isEmpty(channelAlias) && TextUtils.equals(channelAlias, "cankaodygz"))
                || getAdapter().listPattern == 108) {
            // The transition name includes the position, so each row has its own shared-element
            // name, for example skipDetail3 for position 3.
            itemView.setTransitionName("skipDetail" + position);
            // Only the first row of a list loaded from cache gets the top-rounded white shape;
            // every other row in this branch gets the empty_bg colour.
            if (position == 0 && getAdapter().fromCache) {
                itemView.setBackgroundResource(R.drawable.shape_top_radius_12_white);
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(holder.mContext, R.color.empty_bg));
            }
        } else if (getAdapter().listPattern != 109
                && AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            // Style cards (content type 20) become cards only for card types 10, 11 and 12, or
            // type 1 when not a substation card; any other card type returns with no background
            // change.
            if (item.getContentType() == 20) {
                StyleCardBean styleCardBean = item.getStyleCardBean();
                int cardType = styleCardBean.getCardType();
                if (cardType == 10 || cardType == 11 || cardType == 12
                        || (cardType == 1 && !styleCardBean.isSubstation())) {
                    // 添加卡片效果
                } else {
                    return;
                }
            } else if (item.getContentType() == 6) {
                // Topic items (content type 6) are excluded when their list pattern is 12 or their
                // cover style is 1 or 2; other topics and all other content types fall through to
                // the card.
                if (item.getMListpattern() == 12) {
                    return;
                }
                final NewsTopicBean topicBean = item.getTopicBean();
                if (topicBean.getCoverStyle() == 1 || topicBean.getCoverStyle() == 2) {
                    return;
                }
            }
            // The card shape replaces the background, and equal left and right margins inset it
            // from the list edges; top and bottom margins are not changed.
            itemView.setBackgroundResource(R.drawable.shape_news_list_card);

            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // The dimension is looked up only once per holder and reused on later binds.
            if (horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            layoutParams.leftMargin = layoutParams.rightMargin = horizontalMargin;
            // The layout params are assigned back to the view so that the margin change takes
            // effect.
            itemView.setLayoutParams(layoutParams);
        } else if (isNewsListSetBackgroundWhite) {
            itemView.setBackgroundColor(ContextCompat.getColor(holder.mContext, R.color.white));
        }
    }

    /**
     * Returns a drawable only for the exact tag 专题; 0 means no large icon, and setTitle then falls
     * back to a text chip.
     */
    private int getBigResIdByTag(String tag) {
        if (TextUtils.equals(tag, "专题")) {
            return R.drawable.ic_jy_special_big;
        }
        return 0;
    }

    /**
     * Maps one tag to its small icon, or returns 0 for no icon. The order of the checks matters:
     * any tag containing 原创 matches first, and the contains("AI") check comes last, so the exact
     * tag AI主播 gets ic_jy_ai_anchor while a tag such as AI快讯 gets ic_jy_contain_ai. An empty tag
     * matches nothing and returns 0.
     */
    private int getResIdByTag(String tag) {
        if (tag.contains("原创")) {
            return R.drawable.ic_jy_original;
        } else if (TextUtils.equals(tag, "地方")) {
            return R.drawable.ic_jy_place;
        } else if (TextUtils.equals(tag, "今日全网热点") || TextUtils.equals(tag, "热点") || TextUtils.equals(tag, "热门")) {
            return R.drawable.ic_hot_tag;
        } else if (TextUtils.equals(tag, "广告")) {
            return R.drawable.ic_jy_advert;
        } else if (TextUtils.equals(tag, "AI主播")) {
            return R.drawable.ic_jy_ai_anchor;
        } else if (TextUtils.equals(tag, "推荐")) {
            return R.drawable.ic_jy_recommend;
        } else if (TextUtils.equals(tag, "热议")) {
            return R.drawable.ic_jy_heated_discussion;
        } else if (TextUtils.equals(tag, "直播")) {
            return R.drawable.ic_jy_live;
        } else if (TextUtils.equals(tag, "推广")) {
            return R.drawable.ic_jy_promotion;
        } else if (TextUtils.equals(tag, "话题")) {
            return R.drawable.ic_jy_topic;
        } else if (TextUtils.equals(tag, "专题")) {
            return R.drawable.ic_jy_special;
        } else if (TextUtils.equals(tag, "视频")) {
            return R.drawable.ic_jy_video;
        } else if (TextUtils.equals(tag, "置顶")) {
            return R.drawable.ic_jy_top;
        } else if (tag.contains("AI")) {
            return R.drawable.ic_jy_contain_ai;
        }
        return 0;
    }

    /**
     * Returns true for the sptuijian channel without caching. For channels of type 2 it caches the
     * theme's horizontal video style and reports whether that style is 2. For other channels the
     * field stays -1, so the lookup is repeated on each call and returns false.
     */
    private boolean isHorizontalVideo2Channel() {
        if (hVideoChannelStyle < 0) {
            final ChannelBean channel = getAdapter().getChannel();
            if (channel != null) {
                if (TextUtils.equals(channel.getAlias(), "sptuijian")) {
                    return true;
                }
                if (channel.getChannelType() == 2) {
                    hVideoChannelStyle = AppThemeInstance.getInstance().getHorizontalVideoChannelStyle();
                }
            }
        }
        return hVideoChannelStyle == 2;
    }

    /**
     * Shows or hides the three text labels and the three icon slots from the comma-separated tally
     * string; a missing view is skipped.
     */
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean item) {
        ImageView ivTag1 = holder.getViewOrNull(R.id.iv_tag_1);
        ImageView ivTag2 = holder.getViewOrNull(R.id.iv_tag_2);
        ImageView ivTag3 = holder.getViewOrNull(R.id.iv_tag_3);
        TextView tvSpecial1 = holder.getViewOrNull(R.id.tv_news_special1);
        TextView tvSpecial2 = holder.getViewOrNull(R.id.tv_news_special2);
        TextView tvSpecial3 = holder.getViewOrNull(R.id.tv_news_special3);
        // When the item uses a live link, or tags are hidden, only the three text labels are
        // hidden here, and the icon views keep their current visibility.
        if (!getAdapter().isLiveLinkEnabled(item) && !isHideTag) {
            String tally = item.getTally();
            // An empty tally hides all six tag views.
            if (TextUtils.isEmpty(tally)) {
                if (tvSpecial1 != null) {
                    tvSpecial1.setVisibility(View.GONE);
                }
                if (tvSpecial2 != null) {
                    tvSpecial2.setVisibility(View.GONE);
                }
                if (tvSpecial3 != null) {
                    tvSpecial3.setVisibility(View.GONE);
                }
                if (ivTag1 != null) {
                    ivTag1.setVisibility(View.GONE);
                }
                if (ivTag2 != null) {
                    ivTag2.setVisibility(View.GONE);
                }
                if (ivTag3 != null) {
                    ivTag3.setVisibility(View.GONE);
                }
            } else {
                // On the isAiyw site, every 原创 occurrence is stripped from the tally before it is
                // used.
                if (isAiyw) {
                    tally = tally.replace("原创", "");
                }
                if (isJiYun) {
                    // Item view type 1001 drops 热议 before the split. This can leave an empty
                    // entry; for example, 热议,视频 becomes ,视频 and splits into an empty tag and 视频.
                    // The empty tag maps to no icon, so slot 1 is hidden.
                    if (holder.getItemViewsType() == 1001) {
                        tally = tally.replace("热议", "");
                    }
                    // 前三个标签以图标显示
                    String[] tags = tally.split(",");
                    // Slots are filled from the third tag back to the first. Each tag with an icon
                    // shows it in its slot and removes every occurrence of its text from tally.
                    // For example, 原创,地方,xyz hides slot 3, shows the place icon in slot 2 and the
                    // original icon in slot 1.
                    if (ivTag3 != null) {
                        if (tags.length > 2 && getResIdByTag(tags[2]) != 0) {
                            tally = tally.replace(tags[2], "");
                            ivTag3.setVisibility(View.VISIBLE);
                            ivTag3.setImageResource(getResIdByTag(tags[2]));
                        } else {
                            ivTag3.setVisibility(View.GONE);
                        }
                    }
                    if (ivTag2 != null) {
                        if (tags.length > 1 && getResIdByTag(tags[1]) != 0) {
                            tally = tally.replace(tags[1], "");
                            ivTag2.setVisibility(View.VISIBLE);
                            ivTag2.setImageResource(getResIdByTag(tags[1]));
                        } else {
                            ivTag2.setVisibility(View.GONE);
                        }
                    }
                    if (ivTag1 != null) {
                        if (tags.length > 0 && getResIdByTag(tags[0]) != 0) {
                            tally.replace(tags[0], "");
                            ivTag1.setVisibility(View.VISIBLE);
                            ivTag1.setImageResource(getResIdByTag(tags[0]));
                        } else {
                            ivTag1.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            if (tvSpecial1 != null) {
                tvSpecial1.setVisibility(View.GONE);
            }
            if (tvSpecial2 != null) {
                tvSpecial2.setVisibility(View.GONE);
            }
            if (tvSpecial3 != null) {
                tvSpecial3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取时间
     */
    public String getDateTime(NewsItemBean item) {
        // Content type 53 gets a relative time; every other type uses DateUtils2.formatTime with
        // both flags false.
        if (item.getContentType() == 53) {
            return DateUtils2.formatRelativeTime(item.getPublishTime());
        }
        return DateUtils2.formatTime(item.getPublishTime(), false, false);
    }

    /**
     * 获取相关频道，显示在列表信息流上，点击会直接跳到对应的频道。
     */
    public String getRelationChannel(NewsItemBean item) {
        // On the isEeds site with list pattern 110, the item's own channel name is shown directly.
        if (getAdapter() != null && getAdapter().getListPattern() == 110 && isEeds) {
            return item.getChannelName();
        }
        // The guide value for the item's channel id is used as the label text. It is returned only
        // when it is non-empty, the adapter exists, and the current channel does not have open
        // recommend.
        final String guideUrl = ChannelUtil.getGuideUrl(item.getChannelId());
        if (!TextUtils.isEmpty(guideUrl)
                && getAdapter() != null
                && !(getAdapter().getChannel() != null && getAdapter().getChannel().isOpenRecommend())) {
            // The label is suppressed when it equals the current channel's name, so a row never
            // links to the channel already shown; with no current channel it compares against an
            // empty string, which a non-empty value never equals.
            if (TextUtils.equals(guideUrl, getAdapter().getChannel() == null ? "" : getAdapter().getChannel().getName())) {
                return null;
            }
            return guideUrl;
        }
        return null;
    }

    /**
     * 新闻底部点赞分享评论布局相关属性控制
     *
     * @param itemBean 数据
     * @param likeView 点赞
     * @param commentLayout 评论
     */
    public void handleBottomOprBtnVisible(NewsItemBean itemBean, View likeView,
                                          View commentLayout) {
        // Both flags default to false, so for items that are neither article nor subscribe, both
        // views end up hidden.
        boolean xianActive = false;
        boolean praiseActive = false;
        if (itemBean.isArticle()) {
            NewsArticleBean articleBean = itemBean.getArticleBean();
            if (articleBean == null) {
                xianActive = false;
                praiseActive = false;
            } else {
                // Commenting is hidden only when isComment is 0 and isShield is 1 together. For
                // example, 0 and 0 still shows the comment layout, and 1 and 1 also shows it.
                xianActive = articleBean.getIsComment() != 0 || articleBean.getIsShield() != 1;
                praiseActive = articleBean.getOpenPraise() == 1;
            }

        } else if (itemBean.isSubscribe()) {
            MediaBean item = itemBean.getMediaBean();
            if (item == null) {
                xianActive = false;
                praiseActive = false;
            } else {
                // Subscribe items apply the same comment and praise rules to their MediaBean
                // fields.
                xianActive = item.getIsComment() != 0 || item.getIsShield() != 1;
                praiseActive = item.getOpenPraise() == 1;
            }
        }
        if (likeView != null) {
            // A hidden view becomes INVISIBLE, keeping its space, when its tag is the string 1.
            // Otherwise it becomes GONE; a null tag turns into the string null and so gives GONE.
            likeView.setVisibility(praiseActive ? View.VISIBLE : TextUtils.equals("1", String.valueOf(likeView.getTag())) ? View.INVISIBLE : View.GONE);
        }

        if (commentLayout != null) {
            commentLayout.setVisibility(xianActive ? View.VISIBLE : TextUtils.equals("1", String.valueOf(commentLayout.getTag())) ? View.INVISIBLE : View.GONE);
        }
    }

    public void setBottomInfo(final XYBaseViewHolder holder, final NewsItemBean item, int position) {
        // Content types 22, 23, 26 and 27 keep their bottom views exactly as they are; no tag,
        // time, source or count binding happens for them.
        if (item.getContentType() == 22
                || item.getContentType() == 23
                || item.getContentType() == 26
                || item.getContentType() == 27) {
            return;
        }
        bindTagView(holder, item);
        ImageView ivNewsClose = holder.getViewOrNull(R.id.iv_news_close);

        // Pinned items hide the close button except on the isBsrm site; this step only hides it
        // and never makes it visible again.
        if (item.getIsTop() != 0 && !isBsrm) {
            if (ivNewsClose != null) {
                ivNewsClose.setVisibility(View.GONE);
            }
        }

        // The listener is attached even when the button is hidden, and nothing happens if the
        // layout has no close button.
        setOnItemViewClickListener(ivNewsClose, position);

        TextView tvDateTime = holder.getTextView(R.id.tv_news_time);

        // Nthh never shows the time. Its close button uses a point icon with left padding of 10.0F
        // passed through SizeUtils.dp2px.
        if (isNthh) {
            if (tvDateTime != null) {
                tvDateTime.setVisibility(View.GONE);
            }
            if (ivNewsClose != null) {
                ivNewsClose.setImageResource(R.drawable.ic_news_close_point);
                ivNewsClose.setPadding(SizeUtils.dp2px(10.0F), 0, 0, 0);
            }
        } else {
            // With isNthh not set, topic items lose the time when the hide-topic-time switch is
            // on; otherwise isBjrm, isWdxc and isHmt hide it, and every other site shows the
            // formatted time.
            if (isHideTopicTime && item.isTopic()) {
                if (tvDateTime != null) {
                    tvDateTime.setVisibility(View.GONE);
                }
            } else {
                if (isBjrm || isWdxc || isHmt) {
                    if (tvDateTime != null) {
                        tvDateTime.setVisibility(View.GONE);
                    }
                } else {
                    if (tvDateTime != null) {
                        tvDateTime.setVisibility(View.VISIBLE);
                        tvDateTime.setText(getDateTime(item));
                    }
                }
            }
        }

        TextView tvNewsTimeFront = holder.getTextView(R.id.tv_news_time_front);
        if (tvNewsTimeFront != null) {
            // isHmt hides the normal time view above but shows the same time in the front time
            // view; all other sites hide the front view.
            if (isHmt) {
                tvNewsTimeFront.setVisibility(View.VISIBLE);
                tvNewsTimeFront.setText(getDateTime(item));
            } else {
                tvNewsTimeFront.setVisibility(View.GONE);
            }
        }

        setNewsProperties(holder, item, position);

        TextView tvSource = holder.getTextView(R.id.tv_news_source);
        String sourceText = "";
        // The source shown is either the source URL or the source name, chosen by the switch. Any
        // value starting with http is dropped, so with the URL switch on, only non-http strings
        // ever appear.
        String sourceName = AppFeatureSwitch.isShowSourceUrl() ? item.getSourceUrl() : item.getSourceName();
        if (!TextUtils.isEmpty(sourceName)) {
            if (!sourceName.startsWith("http")) {
                sourceText = sourceName.trim();
            }
        }
        String mediaName = "";
        // Subscribe items are expected to carry a MediaBean here; its name is used only to avoid
        // showing the same name twice.
        if (item.isSubscribe()) {
            MediaBean mediaBean = item.getMediaBean();
            mediaName = mediaBean.getMediaName();
        }

        if (tvSource != null) {
            // The source is hidden when the switch is on, when it is empty, or when it equals the
            // media name. For example, source name Daily with media name Daily shows nothing.
            if (isHideSourceName || TextUtils.isEmpty(sourceText) || TextUtils.equals(sourceText, mediaName)) {
                tvSource.setVisibility(View.GONE);
            } else {
                tvSource.setVisibility(View.VISIBLE);
                tvSource.setText(sourceText);
            }
        }

        ImageView ivPaywall = holder.getViewOrNull(R.id.iv_paywall);
        if (ivPaywall != null) {
            // The paywall badge shows for priced items (payAmount above 0), except audio items.
            ivPaywall.setVisibility(!item.isAudio() && item.getPayAmount() > 0 ? View.VISIBLE : View.GONE);
        }

        TextView tvRelationChannel = holder.getViewOrNull(R.id.tv_relation_channel);
        if (tvRelationChannel != null) {
            // A null or empty result from getRelationChannel hides the view; otherwise it becomes
            // a theme-coloured, tappable chip.
            final String relationChannelName = getRelationChannel(item);
            if (!TextUtils.isEmpty(relationChannelName)) {
                tvRelationChannel.setVisibility(View.VISIBLE);
                tvRelationChannel.setText(relationChannelName);
                final int themeColor = AppThemeInstance.getInstance().getThemeColor();
                tvRelationChannel.setTextColor(themeColor);
                // The chip background is the theme colour at 4% alpha, built by
                // DrawableUtils.createShapeDrawable with a 12dp last argument.
                tvRelationChannel.setBackground(
                        DrawableUtils.createShapeDrawable(
                                0,
                                0,
                                ColorUtils.setAlphaComponent(themeColor, 0.04f),
                                SizeUtils.dp2px(12.0F)
                        )
                );

                Drawable drawable = ContextCompat.getDrawable(
                        tvRelationChannel.getContext(),
                        R.drawable.ic_right_arrow_red
                );
                if (drawable != null) {
                    // The arrow is tinted to the theme colour and placed at the end side of the
                    // text.
                    drawable.setTint(themeColor);
                    tvRelationChannel.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            drawable,
                            null
                    );
                }

                tvRelationChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping opens the channel by the item's channel id, with the label text
                        // that was computed for this bind.
                        NavigationUtils.openChannelByIdAndName(
                                holder.getContext(),
                                item.getChannelId(),
                                relationChannelName
                        );
                    }
                });
            } else {
                tvRelationChannel.setVisibility(View.GONE);
            }
        }
    }

    public void setBottomShareCommentPraise(final XYBaseViewHolder holder, final NewsItemBean item, final int position) {
        // When the operation bar applies, it replaces the bottom info container. Otherwise the
        // container is shown and the bar is hidden, so only one of the two is ever visible after
        // this call.
        if (showBottomShareCommentPraise(holder, item)) {
            // 底部
            holder.setVisibility(R.id.ll_bottom_container, false);
            holder.setVisibility(R.id.ll_opr_bar, true);

            View shareLayout = holder.getViewOrNull(R.id.shareLayout);
            if (shareLayout != null) {
                // Share is handled here directly, while praise, comment, collect and follow taps
                // are forwarded to the adapter's item-view click listener.
                shareLayout.setOnClickListener(view -> share(item, holder));
            }

            View praiseLayout = holder.getViewOrNull(R.id.praiseLayout);
            if (praiseLayout != null) {
                setOnItemViewClickListener(praiseLayout, position);
            }

            View commentLayout = holder.getViewOrNull(R.id.commentLayout);
            if (commentLayout != null) {
                setOnItemViewClickListener(commentLayout, position);
            }

            View collectLayout = holder.getViewOrNull(R.id.collectLayout);
            if (collectLayout != null) {
                setOnItemViewClickListener(collectLayout, position);
            }

            // The praise and comment layouts found above are passed on so their visibility follows
            // the item's comment and praise rules.
            handleBottomOprBtnVisible(item, praiseLayout, commentLayout);

        } else {
            holder.setVisibility(R.id.ll_bottom_container, true);
            holder.setVisibility(R.id.ll_opr_bar, false);
        }
    }

    public void setNewsProperties(XYBaseViewHolder holder, final NewsItemBean item, int position) {
        TextView tvVisit = holder.getViewOrNull(R.id.tv_visit);
        TextView tvPraise = holder.getViewOrNull(R.id.tv_praise);
        TextView tvComment = holder.getViewOrNull(R.id.tv_comment);
        TextView tvCollect = holder.getViewOrNull(R.id.tv_collect);
        NewsListAdapter adapter = getAdapter();
        // All counts and states come from the adapter's properties object for this item, which is
        // expected to be non-null.
        NewsPropertiesBean newsPropertiesBean = adapter.getPropertiesOf(item);

        if (tvVisit != null) {
            // When the read-count switch is off, the visit view's visibility is left as it is;
            // when on, a count of 0 hides it.
            if (AppFeatureSwitch.isShowReadCount()) {
                int readCount = newsPropertiesBean.getReadCount();
                if (readCount == 0) {
                    tvVisit.setVisibility(View.GONE);
                } else {
                    tvVisit.setVisibility(View.VISIBLE);
                    tvVisit.setText(readCount + "阅读");
                }
            }
        }

        if (tvPraise != null) {
            // The praise icon reflects the liked state from the properties, using the adapter's
            // like or no-like drawable.
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(
                    newsPropertiesBean.isPraise() ? adapter.getLikeIcon() : adapter.getNoLikeIcon(),
                    null,
                    null,
                    null
            );

            int praiseCount = newsPropertiesBean.getPraiseCount();
            // Counts of 0 or less clear the text, and positive counts go through
            // NumberFormatUtils.formatCount.
            if (praiseCount > 0) {
                tvPraise.setText(NumberFormatUtils.formatCount(praiseCount));
            } else {
                tvPraise.setText("");
            }
        }

        if (tvComment != null) {
            int commentCount = newsPropertiesBean.getCommentCount();
            // A shielded item never shows a comment count, even when the count is above 0.
            if (commentCount > 0 && !item.isShield()) {
                tvComment.setText(NumberFormatUtils.formatCount(commentCount));
            } else {
                tvComment.setText("");
            }
        }
        TextView tvCommentNum = holder.getViewOrNull(R.id.tv_news_comment_num);
        if (tvCommentNum != null) {
            if (AppFeatureSwitch.isShowCommentNum()) {
                int commentCount = newsPropertiesBean.getCommentCount();
                // On the isNthh site the comment label needs more than 9 comments: 9 hides it and
                // 10 shows it. Other sites show any count above 0.
                int count = isNthh ? 9 : 0;
                if (commentCount > count) {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(NumberFormatUtils.formatCount(commentCount) + "评论");
                } else {
                    tvCommentNum.setText("");
                    tvCommentNum.setVisibility(View.GONE);
                }
            }
        }
        if (tvCollect != null) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(
                    newsPropertiesBean.isCollected() ? adapter.getCollectedIcon() : adapter.getCollectIcon(),
                    null,
                    null,
                    null
            );
            int collectCount = newsPropertiesBean.getCollectCount();
            // The collect count uses the same rule as praise: positive counts are formatted, and
            // anything else clears the text.
            if (collectCount > 0) {
                tvCollect.setText(NumberFormatUtils.formatCount(collectCount));
            } else {
                tvCollect.setText("");
            }
        }
    }

    /**
     * The adapter's listener is read when the click happens, so one set after binding is still
     * used; the position is the one captured at bind time.
     */
    public void setOnItemViewClickListener(View v, int position) {
        if (v != null) {
            v.setOnClickListener(view -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    // The adapter is passed as a BaseRecyclerAdapter together with the clicked
                    // view, so the listener can tell which control was tapped.
                    getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), view, position);
                }

            });
        }
    }

    /**
     * 设置订阅头部
     *
     * @param holder   holder
     */
    public void setSubscribeHeader(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // Shows the media owner of a subscribe item either as a top header or as a compact block
        // in the bottom info row, chosen by the subscribe header style switch.
        View subscribeContainer = holder.getViewOrNull(R.id.ll_subscribe_info);
        ViewGroup bottomInfoContainer = holder.getViewOrNull(R.id.ll_news_property);
        View bottomMediaInfoContainer = holder.getViewOrNull(R.id.ll_media_info_bottom);
        // Audio-playable lists and non-subscribe items hide both header forms and stop here.
        if (getAdapter().isAudioPlayable() || !item.isSubscribe()) {
            if (subscribeContainer != null) {
                subscribeContainer.setVisibility(View.GONE);
            }
            if (bottomMediaInfoContainer != null) {
                bottomMediaInfoContainer.setVisibility(View.GONE);
            }
            return;
        }
        MediaBean mediaBean = item.getMediaBean();
        // A subscribe item without a MediaBean returns with the header views in their current
        // state.
        if (mediaBean == null) {
            return;
        }
        String mediaName = mediaBean.getMediaName();
        // 订阅头部属性
        if (AppFeatureSwitch.getSubscribeHeaderStyle() == 1) {
            if (subscribeContainer != null) {
                subscribeContainer.setVisibility(View.GONE);
            }
            if (bottomInfoContainer != null) {
                // When the layout has no bottom media view, view_media_info_bottom is inflated and
                // inserted as the first child of ll_news_property.
                View bottomMediaInfo =
                        bottomMediaInfoContainer != null
                                ? bottomMediaInfoContainer
                                : LayoutInflater.from(holder.getContext()).inflate(R.layout.view_media_info_bottom, null);
                if (bottomMediaInfoContainer == null) {
                    bottomInfoContainer.addView(bottomMediaInfo, 0);
                }
                bottomMediaInfo.setVisibility(View.VISIBLE);
                // The head image and name are set by view id through the holder after the block is
                // made visible.
                holder.setImgViewCircle(R.id.iv_media_head_bottom, mediaBean.getMediaHeadImg(), R.drawable.ic_circle_replace);
                holder.setText(R.id.tv_media_name_bottom, mediaName);
                bottomMediaInfo.setOnClickListener(view -> NavigationUtils.openMediaBean(mediaBean));
            }
        } else {
            // 显示外层订阅头部的状态隐藏底部订阅头部
            if (subscribeContainer != null) {
                subscribeContainer.setVisibility(View.VISIBLE);
            }
            if (bottomMediaInfoContainer != null) {
                bottomMediaInfoContainer.setVisibility(View.GONE);
            }

            // The top-header path shows the header, hides the bottom block, and fills the logo
            // only when the layout has one.
            if (holder.findViewById(R.id.iv_subscribe_logo) != null) {
                holder.setImgViewCircle(R.id.iv_subscribe_logo, mediaBean.getMediaHeadImg(), R.drawable.ic_circle_replace);
            }
            TextView tvSubscribeName = holder.getViewOrNull(R.id.tv_subscribe_name);
            if (tvSubscribeName != null) {
                tvSubscribeName.setText(mediaName);
                if (isAnqing) {
                    tvSubscribeName.getPaint().setFakeBoldText(true);
                }
            }
            // The verification badge shows only when isVipAuthentication is 1.
            holder.setVisibility(R.id.iv_v, mediaBean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);
            FollowButton followBtn = holder.getViewOrNull(R.id.follow_btn);
            if (followBtn != null) {
                boolean containsMediaId = UserManager2.getInstance().containsMediaId(mediaBean.getMediaId());
                // The follow button shows only when all of these hold: the column count is not
                // 111, the item is from the same publish site, the first-basic-function mode is
                // off, and the user manager does not hold this media id.
                if (getAdapter().getColumnCount() != 111 && item.fromSamePublishSite() && !AppFeatureSwitch.isFirstBasicFunction(holder.getContext()) && !containsMediaId) {
                    followBtn.setVisibility(View.VISIBLE);
                } else {
                    followBtn.setVisibility(View.GONE);
                }
                // The followed state is set from the local media-follow table whether or not the
                // button is visible.
                followBtn.setFollowed(AppDataBase.getInstance(holder.getContext()).mediaFollowDao().findByMediaId(mediaBean.getMediaId()) != null);
                setOnItemViewClickListener(followBtn, position);
            }

            if (subscribeContainer != null) {
                subscribeContainer.setOnClickListener(view -> NavigationUtils.openMediaBean(mediaBean));
            }
        }
    }

    /**
     * Applies the current theme colour to the three tag labels and to the top marker; a missing
     * tag label is handled by holder.setTextColor.
     */
    public void setThemeColor(XYBaseViewHolder holder) {
        int color = AppThemeInstance.getInstance().getThemeColor();
        holder.setTextColor(R.id.tv_news_special1, color);
        holder.setTextColor(R.id.tv_news_special2, color);
        holder.setTextColor(R.id.tv_news_special3, color);

        TextView tvTop = holder.getTextView(R.id.tv_top);
        if (tvTop != null) {
            tvTop.setTextColor(color);
            // The top marker gets a 0.5dp first argument in the theme colour, a 6% alpha fill of
            // the same colour, and a 1dp last argument.
            tvTop.setBackground(DrawableUtils.createShapeDrawable(
                    SizeUtils.dp2px(0.5f),
                    color,
                    ColorUtils.setAlphaComponent(color, 0.06f),
                    SizeUtils.dp2px(1.0F))
            );
        }
    }

    /**
     * Renders the title from HTML and, depending on the item, appends tag images, a live-state
     * icon, a live icon or a program name; the title view must be a SpannableTextView.
     */
    public void setTitle(final XYBaseViewHolder holder, final NewsItemBean item, int position) {
        final SpannableTextView tvTitle = (SpannableTextView) holder.getTextView(R.id.tv_news_title);
        if (tvTitle == null) {
            return;
        }
        // Line-count handling is applied before the text, so every branch below keeps it.
        holder.handleNewsTitleLines(tvTitle);

        if (!item.isRadioAndTelevision()) {
            // Read-state colouring uses the item id; radio and television items skip it.
            TextColorHelper.applyReadColor(tvTitle, item.getId());
        }
        final CharSequence title = Html.fromHtml(item.getTitle());
        // Live-link items with tags get one tag bitmap per comma-separated entry, appended after
        // the title in the same order. Each bitmap's own width and height are passed as its
        // display size.
        if (getAdapter().isLiveLinkEnabled(item) && !TextUtils.isEmpty(item.getTally())) {
            final String[] strings = item.getTally().split(",");
            final List<Drawable> drawables = new ArrayList<>();
            final List<Integer> widths = new ArrayList<>();
            final List<Integer> heights = new ArrayList<>();
            for (String s : strings) {
                Bitmap bitmap = TagBitmapFactory.createTagBitmap(tvTitle, R.layout.icon_vote_tag, s);
                drawables.add(new BitmapDrawable(holder.getContext().getResources(), bitmap));
                widths.add(bitmap.getWidth());
                heights.add(bitmap.getHeight());
            }
            tvTitle.appendImages(title, drawables, widths, heights);
        } else if (!TextUtils.isEmpty(NewsHelper.getContentTypeLabel(item))) {
            // Content-type labels are built in a posted task on the title view's message queue,
            // and the title text is set there rather than at once.
            tvTitle.post(() -> {
                final View v = AppContextProvider.getActivity(tvTitle).getLayoutInflater().inflate(R.layout.icon_vote_tag, null);
                final View rootView = v.findViewById(R.id.textTitle_layout);
                final View tvTitleTag = v.findViewById(R.id.textTitle);
                final ImageView ivTag = v.findViewById(R.id.iv_tag_1);

                Bitmap bitmap;
                // The 专题 label uses its large icon with the text and background removed. Any other
                // label becomes a red text chip made by TagBitmapFactory.
                int resId = getBigResIdByTag(NewsHelper.getContentTypeLabel(item));
                if (resId != 0) {
                    rootView.setBackgroundResource(0);
                    tvTitleTag.setVisibility(View.GONE);
                    ivTag.setVisibility(View.VISIBLE);
                    ivTag.setImageResource(resId);
                    bitmap = TagBitmapFactory.createBitmapFromView(v);
                } else {
                    rootView.setBackgroundResource(R.drawable.bg_shape_tag_red);
                    tvTitleTag.setVisibility(View.VISIBLE);
                    ivTag.setVisibility(View.GONE);
                    bitmap = TagBitmapFactory.createTagBitmap(tvTitle, R.layout.icon_vote_tag, NewsHelper.getContentTypeLabel(item));
                }

                // The single tag image is appended after the title at the bitmap's own size.
                tvTitle.appendImageSized(
                        title,
                        new BitmapDrawable(
                                holder.getContext().getResources(),
                                bitmap
                        ),
                        bitmap.getWidth(),
                        bitmap.getHeight()
                );
            });
        } else if (item.getContentType() == 18) {
            // Content type 18 picks a live-state icon from the MediaBean cast state: states 0, 1,
            // 2, 3 and 5 use the finished icon, and 4 or any other value uses the broadcast icon.
            tvTitle.post(() -> {
                Drawable tag = null;
                int mediaCastState = item.getMediaBean().getCastState();
                switch (mediaCastState) {
                    case 0:
                    case 3:
                        tag = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_finished);
                        break;
                    case 1:
                    case 2:
                    case 5:
                        tag = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_finished);
                        break;
                    case 4:
                    default:
                        tag = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_broadcast);
                        break;
                }
                if (tag != null) {
                    tvTitle.appendImage(title, tag);
                } else {
                    tvTitle.setText(title);
                }
            });
        } else if (item.getContentType() == 22
                || item.getContentType() == 23) {
            // Content types 22 and 23 get the live icon only when their radio or television URL is
            // non-empty; otherwise the plain title is set.
            if (TextUtils.isEmpty(item.getRadioTelevisionBean().getUrl())) {
                tvTitle.setText(title);
            } else {
                Drawable tag = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_live_living2);
                if (tag != null) {
                    tvTitle.appendImage(title, tag);
                } else {
                    tvTitle.setText(title);
                }
            }
        } else if (item.isRadioAndTelevisionProgram()) {
            // Program items show the program name instead of the item title, and an empty name
            // hides the title view.
            TelevisionRadioProgramBean tvRadioProgramBean = item.getTvRadioProgramBean();
            tvTitle.setText(Html.fromHtml(tvRadioProgramBean.getProgramName()));
            tvTitle.setVisibility(TextUtils.isEmpty(tvRadioProgramBean.getProgramName()) ? View.GONE : View.VISIBLE);
        } else {
            // A null or empty title, or one equal to the fixed escaped string here, hides the
            // view; any other title is shown as plain text.
            if (title == null
                    || TextUtils.isEmpty(title.toString())
                    || TextUtils.equals(title, "\u2063\u2063\u2063\u2063\u3000")) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        }
    }

    /**
     * 分享
     */
    public void share(NewsItemBean item, XYBaseViewHolder holder) {
        // Builds share info from the article or the media bean; other item types, or a missing
        // bean, open nothing.
        ShareInfo shareInfo = null;
        if (item.isArticle() && item.getArticleBean() != null) {
            shareInfo = ShareInfo.getShareInfo(item.getArticleBean());
        } else if (item.isSubscribe() && item.getMediaBean() != null) {
            shareInfo = ShareInfo.getShareInfo(item.getMediaBean());
        }
        if (shareInfo != null) {
            // The listener is installed on the shared ShareUtil instance before the panel opens,
            // and only a successful result has an effect.
            ShareUtil.getInstance().setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // A successful share adds one to the stored share count. A tv_share view in
                    // this row shows the new count right away, and later binds read it from the
                    // same properties object.
                    NewsPropertiesBean newsPropertiesBean = getAdapter().getPropertiesById(item.getId());
                    newsPropertiesBean.setShareCount(newsPropertiesBean.getShareCount() + 1);
                    // 刷新分享数
                    View view = holder.getViewOrNull(R.id.tv_share);
                    if (view instanceof TextView) {
                        int shareCount = newsPropertiesBean.getShareCount();
                        if (shareCount > 0) {
                            ((TextView) view).setText(NumberFormatUtils.formatCount(shareCount));
                        } else {
                            ((TextView) view).setText("");
                        }
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
            // The panel opens from the holder's activity, with false as the size flag.
            ShareUtil.getInstance().showShareWithSize(holder.getActivity(), shareInfo, false);
        }
    }

    /**
     * Decides whether the operation bar replaces the bottom info. The first-basic-function mode
     * always says no; a horizontal-video-style channel always says yes. After that, isEeds shows
     * it for video items and isAiyw for video items with list pattern 10; every other site says
     * no.
     */
    public boolean showBottomShareCommentPraise(final XYBaseViewHolder holder, final NewsItemBean item) {
        if (AppFeatureSwitch.isFirstBasicFunction(holder.getContext())) {
            return false;
        }
        if (isHorizontalVideo2Channel()) {
            return true;
        }
        if (isEeds) {
            return item.isVideo();
        }

        if (isAiyw) {
            return item.isVideo() && item.getMListpattern() == 10;
        }
        return false;
    }

    /**
     * A null item binds nothing. Otherwise only card mode and theme colours are applied here, and
     * the remaining setters are left to callers.
     */
    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean item, int position) {
        if (item == null) {
            return;
        }
        bindCardMode(holder, item, position);
        setThemeColor(holder);
    }

    /**
     * The parent handles the payloads first. Then Integer payloads select a partial refresh:
     * hotTalkType rebinds the counts, and hotTodayType rebinds the header for subscribe items
     * only. Other payload values are ignored here.
     */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, final NewsItemBean item, int position, List<Object> payload) {
        super.bindDataPayloads(holder, item, position, payload);
        if (!payload.isEmpty()) {
            for (Object object : payload) {
                if (object instanceof Integer) {
                    if (((Integer) object) == NewsListAdapter.hotTalkType) {
                        setNewsProperties(holder, item, position);
                    } else if (((Integer) object) == NewsListAdapter.hotTodayType && item.isSubscribe()) {
                        setSubscribeHeader(holder, item, position);
                    }
                }
            }
        }
    }
}
