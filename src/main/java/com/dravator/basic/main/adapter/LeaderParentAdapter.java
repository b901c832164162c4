package com.dravator.basic.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.fragment.LeaderListFragment;
import com.dravator.basic.main.fragment.LeaderParentFragment;

import java.util.List;

/**
 * One page per leader channel: its sub-channels as a further tab level, or else its leader list.
 */
public class LeaderParentAdapter extends FragmentStatePagerAdapter {

    private final List<LeaderChannelBean> channels;

    public LeaderParentAdapter(@NonNull FragmentManager fm, List<LeaderChannelBean> channels) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.channels = channels;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        LeaderChannelBean channel = channels.get(position);
        List<LeaderChannelBean> children = channel.getChildren();
        if (children != null && !children.isEmpty()) {
            return LeaderParentFragment.getInstance(children);
        }
        return LeaderListFragment.getInstance(channel.getType());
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
