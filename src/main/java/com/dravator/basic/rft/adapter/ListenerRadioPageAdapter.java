/*
 * Supplies the pages of a ViewPager2 for one live channel: the program guide, an on-demand list
 * and a polling chat. On site options 32 and 22 only the first page exists. Page ids are derived
 * from the channel id, so assigning another liveBean gives every page a new id.
 */
package com.dravator.basic.rft.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.TestFragment;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RftVodListFragment;

import app.helper.SiteConfig;

public class ListenerRadioPageAdapter extends FragmentStateAdapter {
    public RTFLiveBean liveBean;

    public ListenerRadioPageAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Without a channel, each position gets a placeholder fragment with a fixed message.
        if (null == liveBean) {
            return TestFragment.newInstance("暂无内容", null);
        }
        // On site option 32 every position shows the program guide, although only one page is
        // counted.
        if (SiteConfig.isSiteOption32()) {
            return EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg());
        }

        if (position == 0) {
            return EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg());
        } else if (position == 1) {
            return RftVodListFragment.newInstance(liveBean.getId(), 2);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("channelId", liveBean.getId());
            bundle.putInt("RTFType", 2);
            bundle.putBoolean("IS_POLLING",true);
            bundle.putParcelable("rtfLiveBean",liveBean);
            return NavigationUtils.getFragmentByPath("/rft/RftChatFragment", bundle);
        }
    }

    public void setLiveBean(RTFLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    @Override
    public int getItemCount() {
        if (SiteConfig.isSiteOption32() || SiteConfig.isSiteOption22()) {
            return 1;
        }
        return 3;
    }

    @Override
    public long getItemId(int position) {
        if (liveBean != null) {
            // For example, if the channel id hashes to h, the pages get ids h, h+1 and h+2. Ids
            // from a previous channel then fail containsItem, so their saved fragments are not
            // reused.
            return liveBean.getId().hashCode() + position;
        }
        return position;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Checks the id against every position counted now, so the result follows the current
        // liveBean and site options.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return false;
    }
}
