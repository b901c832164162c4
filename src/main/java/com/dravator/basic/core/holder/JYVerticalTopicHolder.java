package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A topic with a portrait cover and its news; it binds as the topic style card.
 */
public class JYVerticalTopicHolder extends TopicStyleHolder {

    public JYVerticalTopicHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
