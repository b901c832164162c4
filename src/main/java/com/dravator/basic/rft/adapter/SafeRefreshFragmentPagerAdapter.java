/*
 * Builds ViewPager pages for one live channel from a list of titles, mapping each title to a
 * schedule page, a VOD list page or a chat page. refreshData swaps the channel data and titles in
 * place. Because getItemPosition reports every page as gone, the pager then rebuilds all pages
 * through getItem with the new values.
 */
package com.dravator.basic.rft.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RftVodListFragment;

import java.util.ArrayList;
import java.util.List;

public class SafeRefreshFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public List<String> titles;
    public RTFLiveBean liveBean;
    public int type;
    public String programId;
    public FragmentManager fragmentManager;
    public String channelId;

    public SafeRefreshFragmentPagerAdapter(FragmentManager fm, List<String> titles, RTFLiveBean liveBean, int type, String programId, String channelId) {
        super(fm);
        this.fragmentManager = fm;
        // The titles are copied, so later changes to the caller's list do not alter getCount; a
        // null list gives zero pages.
        this.titles = titles != null ? new ArrayList<>(titles) : new ArrayList<>();
        this.liveBean = liveBean;
        this.type = type;
        this.programId = programId;
        this.channelId = channelId;
    }

    /**
     * Resolves the chat page by route path, passing channel, program, type and live bean as
     * arguments; these are read from the fields at the moment the page is created.
     */
    public final Fragment createChatFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("programId", programId);
        bundle.putInt("RTFType", type);
        bundle.putParcelable("rtfLiveBean", liveBean);
        return NavigationUtils.getFragmentByPath("/rft/RftChatFragment", bundle);
    }

    public void refreshData(List<String> newTitles, RTFLiveBean newLiveBean, int newType, String newProgramId, String newChannelId) {
        this.liveBean = newLiveBean;
        this.type = newType;
        this.programId = newProgramId;
        this.channelId = newChannelId;

        // The owned list is refilled in place, so the new titles take effect at the notify below;
        // a null list leaves the adapter with no pages.
        if (newTitles != null) {
            this.titles.clear();
            this.titles.addAll(newTitles);
        } else {
            this.titles = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // liveBean is dereferenced for every title except the chat one, so it must be non-null by
        // the time those pages are requested. Unrecognised titles fall back to the VOD list.
        if (titles.get(position).equals("节目单")) {
            return EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg());
        } else if (titles.get(position).equals("精彩节目")) {
            return RftVodListFragment.newInstance(liveBean.getId(), type);
        } else if (titles.get(position).equals("聊天室")) {
            return createChatFragment();
        } else {
            return RftVodListFragment.newInstance(liveBean.getId(), type);
        }
    }

    // Always recreate pages so refreshed data is shown
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
