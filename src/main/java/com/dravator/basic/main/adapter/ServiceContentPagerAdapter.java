/*
 * Pages through a fragment list supplied by the caller, which setFragments can replace as a whole.
 */
package com.dravator.basic.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class ServiceContentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public FragmentManager fragmentManager;

    public ServiceContentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        this.fragmentManager = fm;
    }

    public void setFragments(List<Fragment> fragments) {
        // The old fragments are removed and the removal runs at once. The superclass looks
        // fragments up by a position tag, so without this it would reuse an old fragment rather
        // than call getItem for the new list. The step is skipped when the manager holds no
        // fragments.
        if (this.fragments != null && fragmentManager.getFragments().size() > 0) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop every current page on notifyDataSetChanged, which setFragments
        // depends on to show the new list.
        return POSITION_NONE;
    }
}
