package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;

/**
 * A topic with a landscape cover and its news; it binds as the topic style card.
 */
public class HjTopicStyleHolder extends TopicStyleHolder {

    public HjTopicStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
