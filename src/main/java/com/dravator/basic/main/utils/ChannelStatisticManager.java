package com.dravator.basic.main.utils;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.List;

/**
 * Reports the channel switches of a channel pager to the statistics services: on each switch, the
 * channel left with the seconds spent in it, then the channel entered.
 */
public class ChannelStatisticManager extends ViewPager.SimpleOnPageChangeListener {

    private final ViewPager viewPager;
    private final List<? extends ChannelBean> channels;
    private int lastPosition;
    private long enterTime;

    public ChannelStatisticManager(Fragment fragment, ViewPager viewPager, PagerAdapter adapter, List<? extends ChannelBean> channels) {
        this.viewPager = viewPager;
        this.channels = channels;
        this.lastPosition = viewPager.getCurrentItem();
        this.enterTime = SystemClock.elapsedRealtime();
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        if (position == lastPosition) {
            return;
        }
        ChannelBean left = channelAt(lastPosition);
        if (left != null) {
            HashMap<String, String> leave = channelParams(left);
            leave.put("time_length", String.valueOf((SystemClock.elapsedRealtime() - enterTime) / 1000));
            AppStatisticUtils.getInstance().switchChannel(leave);
        }
        ChannelBean entered = channelAt(position);
        if (entered != null) {
            AppStatisticUtils.getInstance().switchChannel(channelParams(entered));
        }
        lastPosition = position;
        enterTime = SystemClock.elapsedRealtime();
    }

    public void onDestroy(Fragment fragment) {
        viewPager.removeOnPageChangeListener(this);
    }

    private ChannelBean channelAt(int position) {
        return channels != null && position >= 0 && position < channels.size() ? channels.get(position) : null;
    }

    private static HashMap<String, String> channelParams(ChannelBean channel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_id", channel.getId());
        params.put("channel_name", channel.getName());
        return params;
    }
}
