package com.dravator.basic.news.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicChannelBean;
import com.dravator.basic.news.fragment.TopicTimeChannelListFragment;

import java.util.List;

/**
 * The pages of a topic with channels: one TopicTimeChannelListFragment a channel, which pages through the
 * channel's items (its group file); the titles are the channels' names.
 */
public class TopicTimeDetailPagerAdapter extends FragmentStatePagerAdapter {

    private final List<TopicChannelBean> channels;
    private final String channelId;
    private final String channelName;

    public TopicTimeDetailPagerAdapter(FragmentManager fm, List<TopicChannelBean> channels, String channelId, String channelName) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.channels = channels;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TopicChannelBean channel = channels.get(position);
        NewsTopicBean group = new NewsTopicBean();
        group.setId(channel.getId());
        group.setTitle(channel.getName());
        group.setGroupJsonUrl(channel.getGroupJsonUrl());
        Bundle bundle = new Bundle();
        bundle.putParcelable("topicBean", group);
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);
        TopicTimeChannelListFragment fragment = new TopicTimeChannelListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
