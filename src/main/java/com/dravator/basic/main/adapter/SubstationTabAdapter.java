package com.dravator.basic.main.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * One page per channel of a substation, each the channel's own content.
 */
public class SubstationTabAdapter extends FragmentStatePagerAdapter {

    private List<ChannelBean> channels;

    public SubstationTabAdapter(@NonNull FragmentManager fm, List<ChannelBean> channels) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.channels = channels;
    }

    public void setChannelList(List<ChannelBean> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ChannelBean channel = channels.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        return (Fragment) ChannelFragmentFactory.buildFragmentPostcard(channel).with(bundle).navigation();
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
