/*
 * Builds PageInfoBean records from content beans (popup data, articles, media and topics) and
 * passes them to UserInfoStore reporting calls. Each from* method returns a new bean, which stays
 * empty when the source is null. Each of those methods also stamps ApiUrls.SITE_ID on the bean.
 * Most reporting methods first run fillCommonInfo on the bean, so the site ID and formatted title
 * are in place before it leaves this class. reportUserInfo pushes the current user's identity into
 * ReportConfig and UserInfoStore.
 */
package com.dravator.basic.core.utils;

import android.text.TextUtils;

import api.ApiUrls;

import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import analytics.ReportConfig;
import analytics.UserInfoStore;

public class PageInfoUtils {

    /**
     * The publish time comes from the popup's start time, formatted with the fixed date-time
     * pattern. The cover image is set only when an advert bean is attached; otherwise it stays
     * unset.
     */
    public static PageInfoBean fromPopData(PopDataBean popDataBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (popDataBean != null) {
            pageInfoBean.setContentId(popDataBean.getContentId());
            pageInfoBean.setTitle(popDataBean.getTitle());
            pageInfoBean.setUrl(popDataBean.getOutUrl());
            pageInfoBean.setPublishTime(DateUtils2.formatTimestamp(popDataBean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            pageInfoBean.setContentType(popDataBean.getContentType());
            pageInfoBean.setSiteId(ApiUrls.SITE_ID);
            if (popDataBean.getAdvertBean() != null) {
                pageInfoBean.setCoverImage(popDataBean.getAdvertBean().getCoverPath());
            }
        }
        return pageInfoBean;
    }

    public static PageInfoBean fromNewsArticle(String channelId, String channelName, NewsArticleBean newsArticleBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (newsArticleBean != null) {
            // An explicit channel argument wins, and the bean's own channel is used only when the
            // argument is null or empty. For example, channelId "" with an article channel of "12"
            // gives "12".
            pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? newsArticleBean.getChannelId() : channelId);
            pageInfoBean.setChannelName(TextUtils.isEmpty(channelName) ? newsArticleBean.getChannelName() : channelName);
            pageInfoBean.setContentId(newsArticleBean.getId());
            pageInfoBean.setTitle(newsArticleBean.getTitle());
            pageInfoBean.setUrl(newsArticleBean.getUrl());
            pageInfoBean.setPublishTime(newsArticleBean.getPublishTime());
            pageInfoBean.setContentType(newsArticleBean.getContentType());
            pageInfoBean.setSiteId(ApiUrls.SITE_ID);
            pageInfoBean.setCoverImage(newsArticleBean.getMCoverImg_s());
        }
        return pageInfoBean;
    }

    public static PageInfoBean fromMedia(String channelId, String channelName, MediaBean mediaBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (mediaBean != null) {
            pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? mediaBean.getChannelId() : channelId);
            pageInfoBean.setChannelName(TextUtils.isEmpty(channelName) ? mediaBean.getChannelName() : channelName);
            pageInfoBean.setContentId(mediaBean.getId());
            pageInfoBean.setContentType(mediaBean.getContentType());
            pageInfoBean.setTitle(mediaBean.getTitle());
            pageInfoBean.setUrl(mediaBean.getUrl());
            pageInfoBean.setPublishTime(mediaBean.getPublishTime());
            pageInfoBean.setMediaId(mediaBean.getMediaId());
            pageInfoBean.setSiteId(ApiUrls.SITE_ID);
            pageInfoBean.setCoverImage(mediaBean.getCoverImg_s());

        }
        return pageInfoBean;
    }

    public static PageInfoBean fromTopic(String channelId, String channelName, NewsTopicBean newsTopicBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (newsTopicBean != null) {
            pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? newsTopicBean.getChannelId() : channelId);
            // Unlike the channel ID, the topic's channel name always comes from the argument, even
            // when that argument is empty.
            pageInfoBean.setChannelName(channelName);
            pageInfoBean.setContentId(newsTopicBean.getId());
            // The content type is fixed at 6 for every topic, whatever the topic bean holds.
            pageInfoBean.setContentType(6);
            pageInfoBean.setTitle(newsTopicBean.getTitle());
            pageInfoBean.setUrl(newsTopicBean.getUrl());
            pageInfoBean.setPublishTime(newsTopicBean.getPublishTime());
            pageInfoBean.setSiteId(ApiUrls.SITE_ID);
            pageInfoBean.setCoverImage(newsTopicBean.getMCoverImg_s());
        }
        return pageInfoBean;
    }

    /**
     * Changes the bean in place and ignores null. Every reporting path except
     * reportMarked(PageInfoBean), reportEventAction, reportBuriePoint and reportUserInfo runs this
     * before handing the bean on.
     */
    public static void fillCommonInfo(PageInfoBean pageInfoBean) {
        if (pageInfoBean != null) {
            pageInfoBean.setSiteId(ApiUrls.SITE_ID);
            pageInfoBean.setTitle(NumberFormatUtils.format(pageInfoBean.getTitle()));
        }
    }


    public static void report(PageInfoBean pageInfoBean) {
        fillCommonInfo(pageInfoBean);
        UserInfoStore.reportPage(pageInfoBean);
    }

    public static void reportWithFlag(boolean isStart, PageInfoBean pageInfoBean) {
        fillCommonInfo(pageInfoBean);
        UserInfoStore.reportPageState(isStart, pageInfoBean);
    }

    public static void markForReportPage(PageInfoBean pageInfoBean) {
    }


    public static void reportMarked() {
        UserInfoStore.reportMarkedPages();
    }

    public static void reportWithDuration(PageInfoBean pageInfoBean, double pageReadTime, long startTime) {
        fillCommonInfo(pageInfoBean);
        // The elapsed time since startTime is converted to seconds, despite the variable's name.
        // Math.abs keeps it positive when startTime lies ahead of the clock. For example, a
        // startTime 1500 ms before now gives 1.5.
        double currentTimeMillis = Math.abs(System.currentTimeMillis() - startTime) / 1000.0;
        UserInfoStore.reportReadDuration(pageInfoBean, pageReadTime, currentTimeMillis);
    }

    /**
     * Repeats fillCommonInfo's two steps inline. A bean with page type 0 is filled but not
     * reported. A null bean skips the fill and is still passed to reportPageVisit.
     */
    public static void reportMarked(PageInfoBean pageInfoBean) {
        if (pageInfoBean != null) {
            pageInfoBean.setSiteId(ApiUrls.SITE_ID);
            pageInfoBean.setTitle(NumberFormatUtils.format(pageInfoBean.getTitle()));
            if (pageInfoBean.getPageType() == 0) {
                return;
            }
        }
        UserInfoStore.reportPageVisit(pageInfoBean);
    }


    /**
     * Only the current bean is filled; the marked bean is forwarded exactly as given.
     */
    public static void report(PageInfoBean currentPageInfoBean, PageInfoBean markedPageInfoBean) {
        fillCommonInfo(currentPageInfoBean);
        UserInfoStore.reportPageChange(currentPageInfoBean, markedPageInfoBean);
    }

    public static void reportEventAction(boolean isUp, int type, String data) {
        UserInfoStore.reportEvent(isUp, type, data);
    }

    public static void reportBuriePoint(String name) {
        UserInfoStore.reportBuriedPoint(name);
    }

    /**
     * Does nothing when there is no user info. Otherwise the user ID goes to ReportConfig before
     * the fuller record is stored in UserInfoStore.
     */
    public static void reportUserInfo() {
        UserInfoBean userInfoBean = UserManager2.getInstance().getUserInfo();
        if (userInfoBean != null) {
            ReportConfig.setUserId(userInfoBean.getId());
            UserInfoStore.setUserInfo(userInfoBean.getId(), userInfoBean.getUsername(), userInfoBean.getPhone(), userInfoBean.getSex());
        }
    }
}
