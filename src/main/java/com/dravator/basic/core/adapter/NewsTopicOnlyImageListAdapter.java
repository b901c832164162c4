package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * The news list of a topic-picture channel: every item shows as one big picture with its title,
 * whatever list pattern it carries.
 */
public class NewsTopicOnlyImageListAdapter extends NewsListAdapter {

    /** The big-picture type of NewsListAdapter. */
    private static final int BIG_PICTURE = 2;

    public NewsTopicOnlyImageListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemType(NewsItemBean bean) {
        return BIG_PICTURE;
    }
}
