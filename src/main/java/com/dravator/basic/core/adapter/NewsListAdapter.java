/*
 * Drives a recycler list of news items of many kinds. The constructor registers each numeric view
 * type with a layout and holder class, choosing some pairs from theme and site switches.
 * getItemType maps every item to one of those numbers from its content type, list pattern,
 * style-card fields and a few site flags, and getLayoutId catches view types that were never
 * registered by binding them as the plain no-picture row. The adapter also keeps list-wide state
 * that holders read back: the channel, audio and pattern flags, a map of counters keyed by item
 * id, and a map of extra JSON properties. Merging into either map sends a range update with a
 * payload number, and the public payload constants name those numbers, many of them as aliases of
 * one another.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ChannelTextUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.CarouselCombinationStyleCardHolder;
import com.dravator.basic.core.holder.CarouselWindowStyleCardHolder;
import com.dravator.basic.core.holder.CityInfoPortHolder;
import com.dravator.basic.core.holder.CloudRctStyleHolder;
import com.dravator.basic.core.holder.CombinationStyleHolder;
import com.dravator.basic.core.holder.HexCitySubstationHolder;
import com.dravator.basic.core.holder.HjTopicStyleHolder;
import com.dravator.basic.core.holder.JYVerticalTopicHolder;
import com.dravator.basic.core.holder.LeaderCardHolder;
import com.dravator.basic.core.holder.LeaderStyleCardHolder;
import com.dravator.basic.core.holder.MangoAdStyleCardHolder;
import com.dravator.basic.core.holder.MinshengExpressStyleHolder;
import com.dravator.basic.core.holder.MultiTvChannelStyleHolder;
import com.dravator.basic.core.holder.NavigationStyleCardHolder;
import com.dravator.basic.core.holder.NewsAdvertPictureHolder;
import com.dravator.basic.core.holder.NewsAdvertVideoHolder;
import com.dravator.basic.core.holder.NewsBigPicBHTopicHolder;
import com.dravator.basic.core.holder.NewsBigPicHolder;
import com.dravator.basic.core.holder.NewsBigPicNewLiveHolder;
import com.dravator.basic.core.holder.NewsBigPicTVLiveHolder;
import com.dravator.basic.core.holder.NewsBigPicTVReviewHolder;
import com.dravator.basic.core.holder.NewsCarouselPhotoHorizontalHolder;
import com.dravator.basic.core.holder.NewsCarouselPhotoStandardHolder;
import com.dravator.basic.core.holder.NewsFlashHotHolder;
import com.dravator.basic.core.holder.NewsFlashInsertHolder;
import com.dravator.basic.core.holder.NewsFlashPicsHolder;
import com.dravator.basic.core.holder.NewsFlashSpecialFocusHolder;
import com.dravator.basic.core.holder.NewsFlashTodayHolder;
import com.dravator.basic.core.holder.NewsFourPicHolder;
import com.dravator.basic.core.holder.NewsHorVideoStyle2Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyle4Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyleYWHolder;
import com.dravator.basic.core.holder.NewsHotPicRightHolder;
import com.dravator.basic.core.holder.NewsHotTalkPicRightHolder;
import com.dravator.basic.core.holder.NewsLifeCircleHolder;
import com.dravator.basic.core.holder.NewsMultiChannel1Holder;
import com.dravator.basic.core.holder.NewsMultiChannel2Holder;
import com.dravator.basic.core.holder.NewsMultiChannel3_1Holder;
import com.dravator.basic.core.holder.NewsMultiChannel3_2Holder;
import com.dravator.basic.core.holder.NewsMultiChannel4Holder;
import com.dravator.basic.core.holder.NewsMultiChannelHolder;
import com.dravator.basic.core.holder.NewsNRRPicHolder;
import com.dravator.basic.core.holder.NewsNoPicHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashCKHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashDGHotHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle2Holder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle3Holder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle4Holder;
import com.dravator.basic.core.holder.NewsRecommendHorizontalVideoHolder;
import com.dravator.basic.core.holder.NewsRecommendVerticalVideoHolder;
import com.dravator.basic.core.holder.NewsShortVideoHolder;
import com.dravator.basic.core.holder.NewsSmallPicRightHolder;
import com.dravator.basic.core.holder.NewsStyleCardActivityHolder;
import com.dravator.basic.core.holder.NewsSubRecommendHolder;
import com.dravator.basic.core.holder.NewsSubscribeLiveHolder;
import com.dravator.basic.core.holder.NewsSubscribeQAHolder;
import com.dravator.basic.core.holder.NewsSubscribeTakeHandHolder;
import com.dravator.basic.core.holder.NewsThreePicHolder;
import com.dravator.basic.core.holder.NewsThreePicL1R2Holder;
import com.dravator.basic.core.holder.NewsTopicBannerHolder;
import com.dravator.basic.core.holder.NewsTopicBannerStyleCardHolder;
import com.dravator.basic.core.holder.NewsTwoPicHolder;
import com.dravator.basic.core.holder.NewsTwoVerticalPhotoHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.NewsVideoListHolder;
import com.dravator.basic.core.holder.NewsVideoPicRightHolder;
import com.dravator.basic.core.holder.ServiceItemBigPicHolder;
import com.dravator.basic.core.holder.ServiceNoPicHolder;
import com.dravator.basic.core.holder.ServicePictureHolder;
import com.dravator.basic.core.holder.ServiceStyleHolder;
import com.dravator.basic.core.holder.TopicFlashHolder;
import com.dravator.basic.core.holder.TopicNoPicHolder;
import com.dravator.basic.core.holder.TopicStyleHolder;
import com.dravator.basic.core.holder.TopicStyleJiaXiuHolder;
import com.dravator.basic.core.holder.TopicTimelineHolder;
import com.dravator.basic.core.holder.TopicTimelineHolder17;
import com.dravator.basic.core.holder.TopicWithPicRootHolder;
import com.dravator.basic.core.holder.TopicWithPicRootJiaXiuHolder;
import com.dravator.basic.core.holder.VerticalVideoHolder;
import com.dravator.basic.core.holder.WeatherStyleCardHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.HashMap;
import java.util.List;

import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;

/**
 * Generic over NewsItemBean rows and XYBaseViewHolder holders; the base class supplies getData,
 * getHeaderLayoutCount, registerItemType and createItemHolder, while this class adds the type
 * mapping, the layout choices per type and the shared state.
 */
public class NewsListAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    /**
     * Redraws the subscription header of subscription items after a follow.
     */
    public static int hotTodayType = 1000;
    /**
     * Sent with range updates when propertiesMap changes; redraws the counts.
     */
    public static int hotTalkType = 1001;
    /**
     * Sent when the list goes out of sight: rows stop their carousels, scrolling and playing.
     */
    public static int pauseType = 1002;
    /**
     * Sent when the list is in sight again: rows resume what pauseType stopped.
     */
    public static int resumeType = 1003;
    /**
     * Every pause-like name below equals pauseType (1002) and every resume-like name equals
     * resumeType (1003), so a holder comparing a payload with any of them matches every name in
     * the same group and can't tell, say, a stop-play request from a stop-carousel request.
     */
    public static int pauseVisibilityPayload = pauseType;
    public static int resumeVisibilityPayload = resumeType;
    public static int stopScrollPayload = pauseType;
    public static int startScrollPayload = resumeType;
    public static int PAYLOAD_PAUSE = pauseType;
    public static int PAYLOAD_STOP_SCROLL = pauseType;
    public static int PAYLOAD_STOP_CAROUSEL = pauseType;
    public static int PAYLOAD_PAUSE_MARQUEE = pauseType;
    public static int PAYLOAD_STOP_PLAY = pauseType;
    public static int PAYLOAD_RESUME = resumeType;
    public static int PAYLOAD_PLAY = resumeType;
    public static int PAYLOAD_START_SCROLL = resumeType;
    public static int PAYLOAD_START_CAROUSEL = resumeType;
    public static int PAYLOAD_RESUME_MARQUEE = resumeType;
    public static int PAYLOAD_START_PLAY = resumeType;
    /**
     * The only string payload here, so a holder has to test it with string equality; comparing it
     * with the int payloads never matches.
     */
    public static String audioPlayChangePayload = "PAYLOAD_AUDIO_PLAY_CHANGE";
    /**
     * Payload of the range update that mergeJsonProperties sends after changing jsonMap.
     */
    public static int jsonChangePayload = 1004;
    /** Redraws the title of a row. */
    public static int titleChangePayload = 1005;
    /** Marks the clicked item of a nested list. */
    public static int clickedType = 1006;
    /** Rebinds a style card after its content changed. */
    public static int PAYLOAD_STYLE_CARD_REFRESH = 1007;
    /** Redraws the name of the programme on air. */
    public static int PAYLOAD_LIVE_PROGRAM_NAME = 1008;

    public static int typeC1010 = 1010;
    public static int typeD1011 = 1011;
    public static int typeE1012 = 1012;

    /**
     * Set through setChannel and may stay null; the channel getters below then return an empty
     * string or -1 instead of failing.
     */
    public ChannelBean channel;
    /**
     * Stored by setFromCache; this class itself never reads it, only holders can through the
     * public field.
     */
    public boolean fromCache;
    /**
     * Read once in the constructor, so a later theme colour change needs a new adapter; it tints
     * the collected and like icons.
     */
    public final int themeColor;
    public int listTypeId;
    /**
     * Adapter-wide pattern set by setListPattern; getItemType reads it as this.listPattern,
     * separate from its per-item local of the same name, and the value 101 turns every non-NRR
     * article of content type 4 into view type 101.
     */
    public int listPattern;
    public boolean showAudioIcon;
    public boolean audioPlayable;
    /**
     * Counters per item, keyed by item id or, for content type 6, by content id as getPropertiesOf
     * shows; mergePropertiesResult only raises counters, while updateProperties and
     * setPropertiesMap replace an entry or the whole map.
     */
    public HashMap<String, NewsPropertiesBean> propertiesMap = new HashMap<>();
    /**
     * Starts at 0; nothing in this class assigns it.
     */
    public int columnCount;
    /**
     * Extra JSON properties per bean id, filled by mergeJsonProperties and read through
     * getJsonProperty.
     */
    public HashMap<String, JsonObject> jsonMap = new HashMap<>();

    /**
     * AppThemeInstance, SiteConfig and AppFeatureSwitch are read only here, so the layout and
     * holder chosen for ids such as 1, 103, 201 and 91 stay fixed for the adapter's life. Ids that
     * getItemType can return but that are not registered here are handled by the fallback in
     * getLayoutId.
     */
    public NewsListAdapter(Context context) {
        super(context);
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        // List view type 2 uses right-image layouts and also registers 100; with any other value
        // 100 stays unregistered, so if an item's pattern yields 100 it is bound as a no-picture
        // row.
        if (AppThemeInstance.getInstance().getAppTheme().getListviewType() == 2) {
            registerItemType(1, R.layout.news_item_one_photo_right, NewsSmallPicRightHolder.class);
            registerItemType(100, R.layout.news_item_one_photo_right, NewsSmallPicRightHolder.class);
            registerItemType(105, R.layout.news_item_short_video_right, NewsShortVideoHolder.class);
            registerItemType(31, R.layout.news_item_one_photo_right, NewsSmallPicRightHolder.class);
            registerItemType(211, R.layout.service_item_photo_right, ServicePictureHolder.class);
        } else {
            registerItemType(1, R.layout.news_item_one_photo_left, NewsSmallPicRightHolder.class);
            registerItemType(105, R.layout.news_item_short_video_left, NewsShortVideoHolder.class);
            registerItemType(31, R.layout.news_item_one_photo_left, NewsSmallPicRightHolder.class);
            registerItemType(211, R.layout.service_item_photo_left, ServicePictureHolder.class);
        }
        registerItemType(4, R.layout.news_item_no_pic, NewsNoPicHolder.class);
        registerItemType(5, R.layout.news_item_two_photo, NewsTwoPicHolder.class);
        registerItemType(3, R.layout.news_item_three_photo, NewsThreePicHolder.class);
        registerItemType(6, R.layout.news_item_four_photo, NewsFourPicHolder.class);
        registerItemType(301, R.layout.news_item_three_photo_left1_right2, NewsThreePicL1R2Holder.class);
        registerItemType(2, R.layout.news_item_one_photo_big, NewsBigPicHolder.class);
        registerItemType(15, R.layout.news_item_one_photo_big, NewsBigPicHolder.class);
        registerItemType(7, R.layout.news_item_one_photo_big, NewsBigPicHolder.class);
        registerItemType(700, R.layout.news_item_one_photo_big_bh_topic, NewsBigPicBHTopicHolder.class);
        registerItemType(10, R.layout.news_item_one_photo_big, NewsBigPicHolder.class);
        registerItemType(505, R.layout.news_item_one_photo_big_xa_tv_live, NewsBigPicTVLiveHolder.class);
        registerItemType(506, R.layout.news_item_one_photo_big_xa_tv_review, NewsBigPicTVReviewHolder.class);
        registerItemType(503, R.layout.news_item_one_photo_big_new_live, NewsBigPicNewLiveHolder.class);
        registerItemType(501, R.layout.news_item_nuan_rong_rong, NewsNRRPicHolder.class);
        // Under isSiteOption32 the horizontal video holder depends on getYwHVideoStyle, 2 choosing
        // the YW style and any other value style 2; other sites use the common video row.
        if (SiteConfig.isSiteOption32()) {
            if (AppFeatureSwitch.getYwHVideoStyle() == 2) {
                registerItemType(103, R.layout.news_item_hor_video_style_yw, NewsHorVideoStyleYWHolder.class);
            } else {
                registerItemType(103, R.layout.news_item_hor_video_style_2, NewsHorVideoStyle2Holder.class);
            }
        } else {
            registerItemType(103, R.layout.news_item_video, NewsVideoHolder.class);
        }
        registerItemType(10301, R.layout.news_item_hor_video_style_4, NewsHorVideoStyle4Holder.class);
        registerItemType(23, R.layout.news_item_video, NewsVideoHolder.class);
        registerItemType(8, R.layout.item_vertical_video, VerticalVideoHolder.class);
        registerItemType(13, R.layout.news_item_one_photo_right, NewsVideoPicRightHolder.class);
        registerItemType(14, R.layout.news_item_video, NewsVideoHolder.class);
        registerItemType(504, R.layout.item_subscribe_take_hand, NewsSubscribeTakeHandHolder.class);
        registerItemType(1700, R.layout.item_subscribe_live_video, NewsSubscribeLiveHolder.class);
        registerItemType(42, R.layout.item_subscribe_qa, NewsSubscribeQAHolder.class);
        // Only the default flash card 201 depends on getFastFlashStyle: values 1 to 6 pick the
        // pairs below and any other value the plain flash row. Styles 2, 3 and 4 share one holder
        // with different layouts, and 5 and 6 share another.
        switch (AppFeatureSwitch.getFastFlashStyle()) {
            case 1:
                registerItemType(201, R.layout.news_item_flash_ck, NewsRecommendFlashCKHolder.class);
                break;
            case 2:
                registerItemType(201, R.layout.news_item_flash_style4, NewsRecommendFlashStyle4Holder.class);
                break;
            case 3:
                registerItemType(201, R.layout.news_item_flash_style_eeds, NewsRecommendFlashStyle4Holder.class);
                break;
            case 4:
                registerItemType(201, R.layout.layout_today_news, NewsRecommendFlashStyle4Holder.class);
                break;
            case 5:
                registerItemType(201, R.layout.layout_today_news, NewsFlashTodayHolder.class);
                break;
            case 6:
                registerItemType(201, R.layout.layout_flash_news_jy, NewsFlashTodayHolder.class);
                break;
            default:
                registerItemType(201, R.layout.news_item_flash, NewsRecommendFlashHolder.class);
                break;
        }
        // The flash variants 20101 to 20109 come only from style-card type 1 in getItemType,
        // chosen by channel code or news type.
        registerItemType(20101, R.layout.news_item_flash_style1, NewsFlashHotHolder.class);
        registerItemType(20102, R.layout.news_item_flash_style2, NewsRecommendFlashStyle2Holder.class);
        registerItemType(20103, R.layout.news_item_flash_style3, NewsRecommendFlashStyle3Holder.class);
        registerItemType(20106, R.layout.news_item_flash_dg_hot, NewsRecommendFlashDGHotHolder.class);
        registerItemType(20107, R.layout.news_item_flash_pics, NewsFlashPicsHolder.class);
        registerItemType(20108, R.layout.news_item_flash_insert_news, NewsFlashInsertHolder.class);
        registerItemType(20109, R.layout.news_item_flash_special_focus_pzh, NewsFlashSpecialFocusHolder.class);
        // 20104 is also a style-card type 1 result, chosen by a substring test on the channel
        // code.
        registerItemType(20104, R.layout.service_item_style_card_fz_2, HexCitySubstationHolder.class);
        registerItemType(202, R.layout.news_item_recommend_video, NewsRecommendHorizontalVideoHolder.class);
        registerItemType(203, R.layout.news_item_recommend_video, NewsRecommendVerticalVideoHolder.class);
        registerItemType(204, R.layout.news_item_recommend_video, NewsSubRecommendHolder.class);
        registerItemType(20105, R.layout.topic_item_new_style, TopicFlashHolder.class);
        registerItemType(2051, R.layout.topic_item_new_style, TopicNoPicHolder.class);
        // Same layout as 2051; only the holder of 2052 switches on isSiteOption14 or
        // isSiteOption71.
        registerItemType(2052, R.layout.topic_item_new_style, SiteConfig.isSiteOption14() || SiteConfig.isSiteOption71() ? TopicWithPicRootJiaXiuHolder.class : TopicWithPicRootHolder.class);
        registerItemType(2053, R.layout.news_item_topic_banner_style_card, NewsTopicBannerStyleCardHolder.class);
        registerItemType(206, R.layout.service_item_style_card_one, ServiceStyleHolder.class);
        registerItemType(207, R.layout.service_item_style_card_one, MinshengExpressStyleHolder.class);
        registerItemType(208, R.layout.service_item_style_card_one, CloudRctStyleHolder.class);
        registerItemType(209, R.layout.news_item_flash_style4, CityInfoPortHolder.class);
        // 213 and 2131 share a holder; getItemType returns 2131 instead of 213 when
        // ChannelTextUtils.isVideoTitle accepts the item title, which selects the video layout.
        registerItemType(213, R.layout.news_item_photo_carousel_standard, NewsCarouselPhotoStandardHolder.class);
        registerItemType(2131, R.layout.news_item_photo_carousel_standard_video, NewsCarouselPhotoStandardHolder.class);
        registerItemType(214, R.layout.news_item_photo_carousel_horizontal, NewsCarouselPhotoHorizontalHolder.class);
        registerItemType(215, R.layout.news_item_photo_two_vertical, NewsTwoVerticalPhotoHolder.class);
        registerItemType(216, R.layout.news_item_multi_channel, NewsMultiChannelHolder.class);
        // Ids 217 to 221 are produced only while AppFeatureSwitch.isFeatureAlwaysOn is true;
        // otherwise style-card type 12 maps to 216.
        registerItemType(217, R.layout.news_item_multi_channel_v2, NewsMultiChannel1Holder.class);
        registerItemType(218, R.layout.news_item_multi_channel_v2, NewsMultiChannel2Holder.class);
        registerItemType(219, R.layout.news_item_multi_channel_v2, NewsMultiChannel3_1Holder.class);
        registerItemType(220, R.layout.news_item_multi_channel_v2, NewsMultiChannel3_2Holder.class);
        registerItemType(221, R.layout.news_item_multi_channel_v4, NewsMultiChannel4Holder.class);
        registerItemType(223, R.layout.news_item_style_card_activity, NewsStyleCardActivityHolder.class);
        registerItemType(222, R.layout.news_item_life_circle, NewsLifeCircleHolder.class);
        registerItemType(224, R.layout.layout_leader_stylecard, LeaderStyleCardHolder.class);
        registerItemType(228, R.layout.news_item_combination_style_vertical, CombinationStyleHolder.class);
        registerItemType(225, R.layout.layout_carousel_window_stylecard, CarouselWindowStyleCardHolder.class);
        registerItemType(226, R.layout.layout_carousel_combination_1_1, CarouselCombinationStyleCardHolder.class);
        registerItemType(227, R.layout.layout_carousel_combination_4_3, CarouselCombinationStyleCardHolder.class);
        registerItemType(229, R.layout.news_item_weather_news_style, WeatherStyleCardHolder.class);
        registerItemType(231, R.layout.news_navigation_style_card, NavigationStyleCardHolder.class);
        registerItemType(235, R.layout.news_items_mango_ad, MangoAdStyleCardHolder.class);
        registerItemType(230, R.layout.news_item_broadcast_style, MultiTvChannelStyleHolder.class);
        //hot
        registerItemType(1000, R.layout.news_item_hot, NewsHotPicRightHolder.class);
        registerItemType(1001, R.layout.news_item_hot_talk, NewsHotTalkPicRightHolder.class);

        // Under isJySite vertical topics get their own layout and holder; elsewhere isSiteOption13
        // picks the holder. Each unbraced branch holds exactly one call.
        if (SiteConfig.isJySite())
            registerItemType(91, R.layout.news_item_topic_style_vertical_jy, JYVerticalTopicHolder.class);
        else
            registerItemType(91, R.layout.news_item_topic_style_vertical, SiteConfig.isSiteOption13() ? TopicStyleJiaXiuHolder.class : TopicStyleHolder.class);
        // getItemType returns 9201 in place of 92 for horizontal topics when isSiteOption7 is set.
        registerItemType(92, R.layout.news_item_topic_style_horizontal, AppFeatureSwitch.getHorizontalTopicStyle() == 3 ? TopicStyleJiaXiuHolder.class : TopicStyleHolder.class);
        registerItemType(9201, R.layout.news_item_topic_style_horizontal, HjTopicStyleHolder.class);
        // Here the site switch picks the layout, not the holder.
        registerItemType(12, SiteConfig.isSiteOption32() ? R.layout.news_item_topic_style_timeline_yw : R.layout.news_item_topic_style_timeline, TopicTimelineHolder.class);
        registerItemType(17, R.layout.news_item_topic_style_timeline_17, TopicTimelineHolder17.class);
        registerItemType(16, R.layout.news_item_topic_banner, NewsTopicBannerHolder.class);

        registerItemType(101, R.layout.news_item_video_list, NewsVideoListHolder.class);
        // 30, 31 and 32 come from content type 30 through the nested UarDataBean pattern and reuse
        // the no-picture, one-photo and three-photo holders.
        registerItemType(30, R.layout.news_item_no_pic, NewsNoPicHolder.class);
        registerItemType(32, R.layout.news_item_three_photo, NewsThreePicHolder.class);

        registerItemType(210, R.layout.service_item_no_pic, ServiceNoPicHolder.class);
        registerItemType(212, R.layout.service_item_photo_big, ServiceItemBigPicHolder.class);
        // Content type 55 with a pattern other than 1 or 10 lands here, on the service no-picture
        // holder with its own layout.
        registerItemType(550, R.layout.service_item_mini_program_origin, ServiceNoPicHolder.class);

        registerItemType(6000, R.layout.layout_type_leader_detail_card, LeaderCardHolder.class);
        // getItemType picks 40002 when AdvertBean.isVideo is true and 40001 otherwise.
        registerItemType(40001, R.layout.layout_advert_picture, NewsAdvertPictureHolder.class);
        registerItemType(40002, R.layout.layout_advert_video, NewsAdvertVideoHolder.class);
    }

    public int getListTypeId() {
        return listTypeId;
    }

    public HashMap<String, NewsPropertiesBean> getPropertiesMap() {
        return propertiesMap;
    }

    public int getListPattern() {
        return listPattern;
    }

    /**
     * Decision order: a null bean gives 4, then the isJySite hot rule, then one branch per content
     * type. Most branches return at once; the rest assign type and fall to the final test.
     * Example: an article of content type 2 with mListpattern 3 returns 301, or 3 under
     * isSiteOption7, while mListpattern 5 assigns 5 and ends as view type 5.
     */
    @Override
    public int getItemType(NewsItemBean bean) {
        if (null == bean) {
            return 4;
        }
        // Types computed below fall back to 4 when not positive or for content type 1005
        int type = 4;
        // Local copy of the item's pattern that shadows the listPattern field; only the content
        // type 6 branch uses it, and the field is read as this.listPattern.
        int listPattern = bean.getMListpattern();
        String tally = bean.getTally();
        // The next if is the whole body of this unbraced if. Both isJySite and a tally containing
        // one of the two markers are needed; when both markers are present, the first test wins
        // and 1000 is returned.
        if (SiteConfig.isJySite() && !TextUtils.isEmpty(tally) && (tally.contains("今日全网热点") || tally.contains("热议")))
            if ((System.currentTimeMillis() - DateUtils2.toMillis(bean.getPublishTime())) <= 3 * 24 * 60 * 60 * 1000) {
                if (tally.contains("今日全网热点")) {
                    return 1000;
                } else if (tally.contains("热议")) {
                    return 1001;
                }
            }
        if (bean.isArticle()) {
            // NRR articles take precedence over every other article rule, video included.
            if (bean.isNRR()) {
                return 501;
            } else if (bean.getContentType() == 4) {
                // The adapter-wide pattern 101 outranks the item's own pattern; for patterns other
                // than 10 or 8, with any other adapter pattern, nothing returns here and the
                // item's pattern is assigned below.
                if (this.listPattern == 101) {
                    return 101;
                } else if (bean.getMListpattern() == 10 || bean.getMListpattern() == 8) {
                    // Example: a combination-news video with pattern 8 gives 10301 under
                    // isSiteOption33 and 103 elsewhere.
                    if (bean.isCombinationNews() && SiteConfig.isSiteOption33()) {
                        return 10301;
                    } else {
                        return 103;
                    }
                }
            } else if (bean.getContentType() == 2 && bean.getMListpattern() == 3) {
                // Under isSiteOption7 this returns 3, the plain three-photo row, instead of the
                // left-one right-two row 301.
                if (SiteConfig.isSiteOption7()) {
                    return bean.getMListpattern();
                }
                return 301;
            }
            type = bean.getMListpattern();
        } else if (bean.getContentType() == 6) {
            // A topic with any pattern but 9 returns that pattern directly, except that
            // isSiteOption48 turns 7 into 700.
            if (bean.getMListpattern() != 9) {
                int t = listPattern;
                if (SiteConfig.isSiteOption48() && t == 7) t = 700;
                return bean.getMListpattern() != 17 ? t : 17;
            } else {
                NewsTopicBean newsTopicBean = bean.getTopicBean();
                //2横版图片话题，1竖版图片话题
                if (newsTopicBean.getCoverStyle() == 1) {
                    return 91;
                } else if (newsTopicBean.getCoverStyle() == 2) {
                    if (SiteConfig.isSiteOption7()) {
                        return 9201;
                    }
                    return 92;
                } else {
                    type = bean.getMListpattern();
                }
            }
        } else if (bean.getContentType() == 7 || bean.isActivity()) {
            type = bean.getMListpattern();
        } else if (bean.getContentType() == 11) {
            type = bean.getMListpattern();
        } else if (bean.getContentType() == 14) {
            // Content type 14 maps patterns 10 and 8 to horizontal video 103, as articles do, but
            // without the combination case.
            if (bean.getMListpattern() == 10 || bean.getMListpattern() == 8) {
                return 103;
            } else {
                type = bean.getMListpattern();
            }
        } else if (bean.getContentType() == 15) {
            type = bean.getMListpattern();
        } else if (bean.getContentType() == 13 || bean.getContentType() == 18) {
            // Content types 13 and 18: pattern 8 gives 504, pattern 10 gives 103, and any other
            // pattern passes through unchanged.
            if (bean.getMListpattern() == 8) {
                return 504;
            } else if (bean.getMListpattern() != 10) {
                type = bean.getMListpattern();
            } else {
                return 103;
            }
        } else if (bean.getContentType() == 17) {
            // Content type 17 always gives 1700, whatever its pattern.
            return 1700;
        } else if (bean.getContentType() == 20) {
            // Every path in this branch returns. A card type not handled by the switch, or card
            // type 10 with a show type other than 5 or 6, ends at the return of 4 after the
            // switch.
            StyleCardBean styleCardBean = bean.getStyleCardBean();
            int cardType = styleCardBean.getCardType();
            int showType = styleCardBean.getShowType();
            int newsType = styleCardBean.getNewsType();
            // A null channel code becomes an empty string so the contains and startsWith tests
            // below run without null checks; an empty code matches none of them.
            String channelCode = styleCardBean.getChannelCode() == null ? "" : styleCardBean.getChannelCode();
            // For card type 1 the tests run in a fixed order and the first match returns, so exact
            // codes are tried before the prefix tests, and newsType 2 counts only when no code
            // test matched.
            switch (cardType) {
                case 1:
                    if (TextUtils.equals(channelCode, "dravator_topic_ztq")) {
                        return 20105;
                    }
                    //分站快资讯
                    if (channelCode.contains("quanmeifenzhan")) {
                        return 20104;
                    }
                    if (TextUtils.equals(channelCode, "guiyangjiaxiu24h") || TextUtils.equals(channelCode, "zhangjiajie24h")) {
                        return 20102;
                    }
                    if (TextUtils.equals(channelCode, "guiyangjiaxiurebang") || TextUtils.equals(channelCode, "zhangjiajierebang")) {
                        return 20103;
                    }
                    if (TextUtils.equals(channelCode, "dgrwb_tw")) {
                        return 20106;
                    }
                    // Within this prefix only one exact code gives 20109; every other code with
                    // the prefix gives 20107.
                    if (channelCode.startsWith("dzbl")) {
                        if (TextUtils.equals(channelCode, "dzbl_7_1_stylecard_flash_tbgz")) {
                            return 20109;
                        }
                        return 20107;
                    }
                    //快资讯插播新闻
                    if (channelCode.startsWith("channelinsert")) {
                        return 20108;
                    }
                    // 热点资讯
                    if (newsType == 2) {
                        return 20101;
                    }

                    return 201;
                case 2:
                    return 202;
                case 3:
                    return 203;
                case 4:
                    return 204;
                case 5:
                    // Card type 5: showType 7 gives 2053, 2 gives 2052, and any other value gives
                    // 2051.
                    if (7 == showType) {
                        return 2053;
                    }
                    if (2 == showType) {
                        return 2052;
                    }
                    return 2051;
                case 6:
                    return 206;
                case 7:
                    return 207;
                case 8:
                    return 208;
                case 9:
                    return 209;
                case 10:
                    // A card type 10 without a matching show type breaks out of the switch instead
                    // of returning, and so reaches the fallback of 4.
                    if (showType == 5) {
                        if (ChannelTextUtils.isVideoTitle(bean.getTitle())) {
                            return 2131;
                        }
                        return 213;
                    } else if (showType == 6) {
                        return 214;
                    }
                    break;
                case 11:
                    return 215;
                case 12:
                    // Example with the feature on: newsType 3 with typography style 4 gives 221,
                    // style 2 gives 220 and style 1 gives 219, while newsType 1 gives 217. type12
                    // reads the same value as newsType above.
                    if (AppFeatureSwitch.isFeatureAlwaysOn()) {
                        int type12 = styleCardBean.getNewsType();
                        int typographyStyles = styleCardBean.getTypographyStyles();
                        if (type12 == 2) {
                            return 218;
                        } else if (type12 == 3) {
                            if (typographyStyles == 3 || typographyStyles == 4)
                                return 221;

                            else if (typographyStyles == 2)
                                return 220;
                            else
                                return 219;
                        } else {
                            return 217;
                        }
                    } else {
                        return 216;
                    }
                case 13:
                    return 222;
                case 16:
                    return 223;
                case 17:
                    return 224;
                case 18:
                    return 225;
                case 19:
                    // Combination type 2 picks the 4:3 layout (227); every other value picks the
                    // 1:1 layout (226).
                    if (styleCardBean.getCombinationType() == 2) {
                        return 227;
                    } else {
                        return 226;
                    }
                case 20:
                    return 228;
                case 22://天气新闻样式
                    return 229;
                case 23:
                    return 231;
                case 25:
                    return 235;
                case 30:
                    return 230;

            }
            // Style cards never reach the final test, so a positive pattern on such an item is
            // ignored.
            return 4;
        } else if (bean.getContentType() == 21 || bean.getContentType() == 55) {
            // The pattern tests come before the content-type test, so content type 55 with pattern
            // 1 or 10 still gives 211 or 212, and only the remaining 55 items give 550.
            if (1 == bean.getMListpattern()) {
                return 211;
            } else if (10 == bean.getMListpattern()) {
                return 212;
            } else if (bean.getContentType() == 55) {
                return 550;
            }
            return 210;
        } else if (bean.getContentType() == 30) {
            // Content type 30 reads the pattern of its UarDataBean, not of the item; only 4, 1 and
            // 3 are mapped, and any other value or a missing bean gives 4.
            UarDataBean uarDataBean = bean.getUarDataBean();
            if (null != uarDataBean) {
                if (uarDataBean.getmListpattern() == 4) {
                    return 30;
                } else if (uarDataBean.getmListpattern() == 1) {
                    return 31;
                } else if (uarDataBean.getmListpattern() == 3) {
                    return 32;
                } else {
                    return 4;
                }
            } else {
                return 4;
            }
        } else if (bean.getContentType() == 22 || bean.getContentType() == 23
                || bean.getContentType() == 26 || bean.getContentType() == 27) {
            type = bean.getMListpattern();
        } else if (bean.getContentType() == 24) {
            // Content type 24: patterns 505 and 506 keep their TV layouts; any other pattern
            // becomes the big-picture row 10.
            if (bean.getMListpattern() == 505) {
                return 505;
            } else if (bean.getMListpattern() == 506) {
                return 506;
            } else {
                return 10;
            }
        } else if (bean.getContentType() == 25) {
            // Content type 25 always gives the one-photo row 1.
            return 1;
        } else if (bean.isSubscribeQA()) {
            // Reached only when none of the content types above matched; it assigns instead of
            // returning, so 42 still passes through the final test.
            type = 42;
        } else if (bean.getContentType() == 999) {
            // Recommended items choose by picture count: none gives 4, one gives 1, two give 5 and
            // three give 3; four or more match no test and leave type at 4.
            NewsRecommBean recomm = bean.getNewsRecommBean();
            if (null == recomm.getPicList() || recomm.getPicList().isEmpty())
                return 4;
            if (recomm.getPicList().size() == 1)
                return 1;
            if (recomm.getPicList().size() == 2)
                return 5;
            if (recomm.getPicList().size() == 3)
                return 3;
        } else if (bean.getContentType() == 40000) {
            AdvertBean advertBean = bean.getAdvertBean();
            if (null != advertBean) {
                // An item of this content type without an advert bean is shown as a no-picture
                // row.
                return advertBean.isVideo() ? 40002 : 40001;
            }
            return 4;
        } else if (bean.getContentType() == 53) {
            // isSiteOption33 is tested before the live bean is read, so on that site even a
            // missing live bean gives 503.
            if (SiteConfig.isSiteOption33()) return 503;
            LiveNewBean newLiveBean = bean.getNewLiveBean();
            if (null != newLiveBean) {
                // Otherwise the live bean's own pattern is used and still goes through the final
                // test.
                type = newLiveBean.getmListpattern();
            } else {
                return 4;
            }
        } else if (bean.getContentType() == 6000) {
            return 6000;
        }
        // Only branches that assign type arrive here: an article with mListpattern 0 ends as 4,
        // while one with pattern 7 ends as 7, the big-picture row.
        return type > 0 && bean.getContentType() != 1005 ? type : 4;
    }

    @Override
    public void setOnItemClick(@NonNull View v, int position) {
        NewsItemBean newsBean = getItem(position);
        if (newsBean != null && newsBean.getContentType() == 20 && newsBean.getStyleCardBean() != null && newsBean.getStyleCardBean().getCardType() == 30)
            return;
        super.setOnItemClick(v, position);
    }

    public boolean isAudioPlayable() {
        return audioPlayable;
    }

    public boolean isShowAudioIcon() {
        return showAudioIcon;
    }

    /**
     * For a known id, each key of other is written into the stored object, overwriting keys
     * already there. For a new id, other itself is stored, so later merges into that id change the
     * caller's object. If the id maps to null, nothing is merged or stored, but the update is
     * still sent.
     */
    public void mergeJsonProperties(String id, JsonObject other) {
        if (this.jsonMap != null) {
            if (jsonMap.containsKey(id)) {
                JsonObject self = jsonMap.get(id);
                if (self != null) {
                    for (String key : other.keySet()) {
                        // getAsString turns numbers and booleans into their string form, so a
                        // merged 5 is stored as "5".
                        self.addProperty(key, other.get(key).getAsString());
                    }
                }
            } else {
                jsonMap.put(id, other);
            }
            // Every row after the headers gets jsonChangePayload, even when no value changed.
            notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), jsonChangePayload);
        }
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    /** The list's fragment (the recommend channel hands itself in). */
    private androidx.fragment.app.Fragment fragment;

    public void setFragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setAudioPlayable(boolean audioPlayable) {
        this.audioPlayable = audioPlayable;
    }

    public void setListTypeId(int listTypeId) {
        this.listTypeId = listTypeId;
    }

    public void setShowAudioIcon(boolean showAudioIcon) {
        this.showAudioIcon = showAudioIcon;
    }

    public void setPropertiesMap(HashMap<String, NewsPropertiesBean> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public void setListPattern(int listPattern) {
        this.listPattern = listPattern;
    }

    /**
     * Keeps, for each id, the highest value seen of each counter, field by field. Example: stored
     * read 120 and praise 9, incoming read 100 and praise 12, leaves read at 120 and praise at 12.
     * Counters are never lowered here; updateProperties replaces the bean instead.
     */
    public void mergePropertiesResult(NewsPropertiesResult propertiesResult) {
        if (null == propertiesResult) return;
        List<NewsPropertiesBean> list = propertiesResult.getList();
        if (list == null || list.isEmpty()) return;
        for (NewsPropertiesBean bean : list) {
            String id = bean.getBeanId();
            if (propertiesMap.containsKey(id)) {
                NewsPropertiesBean oldBean = propertiesMap.get(id);
                // The stored bean is updated in place, so any holder keeping a reference to it
                // sees the new counts. A key mapped to null is treated like a missing key and gets
                // the incoming bean.
                if (oldBean != null) {
                    if (oldBean.getReadCount() < bean.getReadCount())
                        oldBean.setReadCount(bean.getReadCount());
                    if (oldBean.getVisitCount() < bean.getVisitCount())
                        oldBean.setVisitCount(bean.getVisitCount());
                    if (oldBean.getPraiseCount() < bean.getPraiseCount())
                        oldBean.setPraiseCount(bean.getPraiseCount());
                    if (oldBean.getCommentCount() < bean.getCommentCount())
                        oldBean.setCommentCount(bean.getCommentCount());
                    if (oldBean.getShareCount() < bean.getShareCount())
                        oldBean.setShareCount(bean.getShareCount());
                } else {
                    propertiesMap.put(id, bean);
                }
            } else {
                propertiesMap.put(id, bean);
            }
        }
        // Sent only after at least one bean was processed; a null or empty result returns early
        // without an update.
        notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), hotTalkType);
    }

    /**
     * Replaces the entry outright, so counters may go down, unlike mergePropertiesResult; the
     * redraw is skipped when the list holds no items.
     */
    public void updateProperties(@NonNull NewsPropertiesBean bean) {
        String id = bean.getBeanId();
        propertiesMap.put(id, bean);
        if (getData().size() > 0)
            notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), hotTalkType);
    }

    /**
     * The base lookup yields 0 for an id that was never registered. The id is then registered with
     * the no-picture layout and NewsNoPicHolder, so it has a holder class as well as a layout, and
     * later calls for it take the registered path.
     */
    @Override
    public int getLayoutId(int viewType) {
        int contentType = super.getLayoutId(viewType);
        if (contentType == 0) {
            registerItemType(viewType, R.layout.news_item_no_pic, NewsNoPicHolder.class);
        }
        return contentType == 0 ? R.layout.news_item_no_pic : contentType;
    }

    /**
     * True only under isSiteOption38, and then only for activity articles or items with a new live
     * link.
     */
    public boolean isLiveLinkEnabled(NewsItemBean bean) {
        return SiteConfig.isSiteOption38() && (bean.isActivityArticle() || bean.isNewLiveLink());
    }

    /**
     * Public access to the base class's createItemHolder for a view type and a holder class name.
     */
    public BaseItemHolder newViewHolder(int viewType, String className) {
        return createItemHolder(viewType, className);
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        // Rows are keyed by item id; a null item fails here.
        return item.getId();
    }

    public String getChannelAlias() {
        if (channel != null) {
            return channel.getAlias();
        }
        return "";
    }

    public ChannelBean getChannel() {
        return channel;
    }

    /**
     * Like getChannelAlias and getChannelName, this returns an empty string when no channel is
     * set; getChannelType returns -1 in that case.
     */
    public String getChannelId() {
        return null == channel ? "" : channel.getId();
    }

    public String getChannelName() {
        return null == channel ? "" : channel.getName();
    }

    public int getChannelType() {
        return channel != null ? channel.getChannelType() : -1;
    }

    /**
     * Tinted with themeColor in SRC_ATOP mode, which keeps the icon's shape and replaces its
     * colours; under isJySite the drawable keeps its own colours.
     */
    public Drawable getCollectedIcon() {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collected);
        if (drawable != null && !SiteConfig.isJySite()) {
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    /**
     * Untinted counterpart of getCollectedIcon.
     */
    public Drawable getCollectIcon() {
        return ContextCompat.getDrawable(mContext, R.drawable.icon_collect);
    }

    /**
     * Same tint rule as getCollectedIcon, but the drawable is loaded through DrawableUtils.
     */
    public Drawable getLikeIcon() {
        Drawable drawable = DrawableUtils.getDrawable(mContext, R.drawable.icon_like_60);
        if (drawable != null && !SiteConfig.isJySite()) {
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    public Drawable getNoLikeIcon() {
        return DrawableUtils.getDrawable(mContext, R.drawable.icon_no_like_60);
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Null when jsonMap is null or holds no entry for the id.
     */
    @Nullable
    public JsonObject getJsonProperty(String beanId) {
        return jsonMap == null ? null : jsonMap.get(beanId);
    }

    /**
     * Never returns null: a missing entry yields a new bean built from the item id. That bean is
     * not put into the map, so changes to it are lost on the next lookup. Topics are keyed by
     * content id, yet their fallback bean still takes the item id.
     */
    @NonNull
    public NewsPropertiesBean getPropertiesOf(NewsItemBean newsItemBean) {
        int contentType = newsItemBean.getContentType();
        String id = contentType == 6 ? newsItemBean.getContentId() : newsItemBean.getId();
        HashMap<String, NewsPropertiesBean> properties = getPropertiesMap();
        if (properties != null) {
            NewsPropertiesBean propertiesBean = properties.get(id);
            if (propertiesBean != null) return propertiesBean;
        }
        return new NewsPropertiesBean(newsItemBean.getId());
    }

    @NonNull
    public NewsPropertiesBean getPropertiesById(String id){
        NewsItemBean newsItemBean=new NewsItemBean(id,1);
        return getPropertiesOf(newsItemBean);
    }
}
