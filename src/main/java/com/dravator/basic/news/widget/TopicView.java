package com.dravator.basic.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.topic.TopicChannelBean;
import com.dravator.basic.news.R;

/**
 * One channel (section) of a topic page: its name over its items, shown as news cards, each opening
 * its page when tapped; an item's read count follows the read-count events.
 */
public class TopicView extends LinearLayout {

    private final TextView nameView;
    private final NewsListAdapter adapter;
    private TopicChannelBean channel;

    public TopicView(Context context) {
        this(context, null);
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.news_topic_view, this, true);
        nameView = findViewById(R.id.tv_topic_name);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setNestedScrollingEnabled(false);
        adapter = new NewsListAdapter(context);
        list.setAdapter(adapter);
        // as the topic's channel list opens its items: tagged with their channel, audio from the topic
        adapter.setItemClickListener((position, item, view) -> {
            AudioBean audioBean = new AudioBean();
            audioBean.setFromType(3);
            ((NewsItemBean) item).setTopicChildID(channel.getId());
            NavigationUtils.openNewsListWithChannel(view, context, adapter.getData(), (NewsItemBean) item, audioBean, null, null);
        });
    }

    /** The list of the section's items (the topic page plays the video card in view). */
    public RecyclerView getRecyclerView() {
        return findViewById(R.id.recycler_view);
    }

    public void setTopicBean(TopicChannelBean channel) {
        this.channel = channel;
        nameView.setText(channel.getName());
        adapter.setList(channel.getList());
    }

    public void updateReadCount(ReadCountEvent event) {
        NewsItemBean item = event.getItemBean();
        NewsPropertiesBean properties = adapter.getPropertiesOf(item);
        if (properties.getReadCount() != item.getVisitCount()) {
            properties.setReadCount(item.getVisitCount());
            adapter.updateProperties(properties);
        }
    }
}
