/*
 * Walks the adapter's data list, casting each entry to NewsItemBean, and calls notifyItemChanged
 * on rows affected by a media subscription change or by an item id. For a type 6 row, the check
 * looks at the items in its cover list, and a match refreshes the whole outer row.
 */
package com.dravator.basic.core.utils;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

public class NewsSubscribeUpdater {

    /**
     * mediaId and id must be non-null because equals is called on them. The subscription flag is
     * written into the MediaBean before notifyItemChanged, so the rebind reads the new value.
     */
    public static void updateSubscribeState(String mediaId, boolean subscribe, BaseRecyclerAdapter adapter) {
        if (adapter.getDataList() == null || adapter.getDataList().isEmpty()) {
            return;
        }
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getDataList().get(i);
            if (newsItemBean.isSubscribe()) {
                // getMediaBean is dereferenced without a check, so subscribe items are expected to
                // carry a MediaBean.
                MediaBean mediaBean = newsItemBean.getMediaBean();
                if (mediaId.equals(mediaBean.getMediaId())) {
                    mediaBean.setIsSubScribe(subscribe ? 1 : 0);
                    adapter.notifyItemChanged(i);
                }
            } else if (newsItemBean.getContentType() == 6) {
                NewsTopicBean topicBean = newsItemBean.getTopicBean();
                if (topicBean != null && topicBean.getCoverList() != null && !topicBean.getCoverList().isEmpty()) {
                    for (NewsItemBean subNewsItemBean : topicBean.getCoverList()) {
                        if (subNewsItemBean.isSubscribe()) {
                            MediaBean mediaBean = subNewsItemBean.getMediaBean();
                            if (mediaId.equals(mediaBean.getMediaId())) {
                                mediaBean.setIsSubScribe(subscribe ? 1 : 0);
                                // A row whose cover list holds several matching covers is notified
                                // once per match.
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void refreshItemsById(String id, BaseRecyclerAdapter adapter) {
        // Adapters other than NewsListAdapter are ignored, so the casts below only run on its data
        // list.
        if (!(adapter instanceof NewsListAdapter)) {
            return;
        }
        if (adapter.getDataList() == null || adapter.getDataList().isEmpty()) {
            return;
        }
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getDataList().get(i);
            // A type 6 row is matched only through its cover items and never by its own id.
            if (newsItemBean.getContentType() == 6) {
                NewsTopicBean topicBean = newsItemBean.getTopicBean();
                if (topicBean != null && topicBean.getCoverList() != null && !topicBean.getCoverList().isEmpty()) {
                    for (NewsItemBean subNewsItemBean : topicBean.getCoverList()) {
                        if (id.equals(subNewsItemBean.getId())) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            } else if (id.equals(newsItemBean.getId())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

}
