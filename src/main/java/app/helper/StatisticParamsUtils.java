package app.helper;

import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The parameters of the statistics events (AppStatisticUtils): what was read, liked, shared or
 * opened. They are taken from whichever bean the screen holds (a news item, article, media
 * article, page info, channel, service, vote ...), by the fields the beans have in common:
 * "contentId" (its id), "title", "url", "content_type", "tally", "channelId" and "channelName".
 */
public class StatisticParamsUtils {

    private static final String[][] FIELDS = {
            {"contentId", "contentId", "id", "newsId", "activityId"},
            {"title", "title", "shareTitle", "name", "channelName"},
            {"url", "url", "shareUrl", "linkUrl", "outLinkCode"},
            {"content_type", "contentType", "newsType", "type"},
            {"tally", "tally"},
            {"channelId", "channelId"},
            {"channelName", "channelName"},
    };

    /**
     * The event parameters of one bean, read from its plain fields of those names (text, number or
     * flag; a bean's other fields, pictures and callbacks among them, are not read); a null bean
     * gives an empty map.
     */
    private static HashMap<String, String> paramsOf(Object bean) {
        HashMap<String, String> params = new HashMap<>();
        if (bean == null) {
            return params;
        }
        for (String[] field : FIELDS) {
            for (int i = 1; i < field.length; i++) {
                Object value = fieldValue(bean, field[i]);
                boolean plain = value instanceof CharSequence || value instanceof Number || value instanceof Boolean;
                if (plain && !TextUtils.isEmpty(String.valueOf(value))) {
                    params.put(field[0], String.valueOf(value));
                    break;
                }
            }
        }
        return params;
    }

    /** The value of the bean's field of that name, its class's or a superclass's; null if it has none. */
    private static Object fieldValue(Object bean, String name) {
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(bean);
            } catch (NoSuchFieldException e) {
                // not declared here: look in the superclass
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** The parameters of a bean shown in a channel; the channel given wins over the bean's own. */
    private static HashMap<String, String> paramsOf(String channelId, String channelName, Object bean) {
        HashMap<String, String> params = paramsOf(bean);
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channelId", channelId);
        }
        if (!TextUtils.isEmpty(channelName)) {
            params.put("channelName", channelName);
        }
        return params;
    }

    public static HashMap<String, String> getParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildParamMap(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> toParamMap(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> toParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> generateUMEventMap(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildMediaParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildStatisticParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildNewsParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildPushParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildShareParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildPageParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> fromNewsItem(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> fromArticle(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> fromMedia(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> fromLiveNews(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> fromService(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> fromChannel(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> getNewsParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> getPageParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> getStatisticParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> newsParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> articleParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> mediaParams(Object bean) {
        return paramsOf(bean);
    }

    public static HashMap<String, String> buildChannelParams(String channelId, String channelName, Object bean) {
        return paramsOf(channelId, channelName, bean);
    }

    public static HashMap<String, String> buildNewsParams(String channelId, String channelName, Object bean) {
        return paramsOf(channelId, channelName, bean);
    }

    /** A topic shown in a channel. */
    public static HashMap<String, String> buildNewsParams(Object topic, String channelId, String channelName) {
        return paramsOf(channelId, channelName, topic);
    }

    public static HashMap<String, String> buildStatisticParams(String channelId, String channelName, Object bean) {
        return paramsOf(channelId, channelName, bean);
    }

    public static HashMap<String, String> buildPageParams(String channelId, String channelName, Object bean) {
        return paramsOf(channelId, channelName, bean);
    }

    public static HashMap<String, String> fromNews(String channelId, String channelName, Object bean) {
        return paramsOf(channelId, channelName, bean);
    }

    public static HashMap<String, String> getNewsClickParams(String channelId, String channelName, Object bean) {
        return paramsOf(channelId, channelName, bean);
    }

    public static HashMap<String, String> buildCommentParams(String channelId, String channelName, Object bean) {
        return paramsOf(channelId, channelName, bean);
    }

    /** A comment sent in a live room: the room's parameters and the comment text. */
    public static HashMap<String, String> buildCommentParams(String comment, Object liveBean) {
        HashMap<String, String> params = paramsOf(liveBean);
        params.put("comment_content", comment);
        return params;
    }

    /** A page of a channel (a leader's page, for one): the page bean's fields over the channel's. */
    public static HashMap<String, String> buildPageParams(String channelId, String channelName, Object channel, Object bean) {
        HashMap<String, String> params = paramsOf(channelId, channelName, channel);
        params.putAll(paramsOf(bean));
        return params;
    }

    /** The end of a page, with how far down it was read (percent). */
    public static HashMap<String, String> buildPageEndParams(Object percent, Object bean) {
        HashMap<String, String> params = paramsOf(bean);
        params.put("read_percent", String.valueOf(percent));
        return params;
    }

    /** The page info of a news item opened from a channel list. */
    public static PageInfoBean buildPageInfo(String channelId, String channelName, NewsItemBean item) {
        PageInfoBean pageInfo = new PageInfoBean();
        pageInfo.setChannelId(channelId);
        pageInfo.setChannelName(channelName);
        if (item != null) {
            pageInfo.setContentId(item.getContentId());
            pageInfo.setTitle(item.getTitle());
            pageInfo.setUrl(item.getUrl());
            pageInfo.setContentType(item.getContentType());
            pageInfo.setPublishTime(item.getPublishTime());
        }
        return pageInfo;
    }
}
