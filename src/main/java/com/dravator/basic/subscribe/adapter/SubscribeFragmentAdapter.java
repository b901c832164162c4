/*
 * Backs a view pager with a replaceable list of fragments, removing the previous ones from the
 * fragment manager before installing a new set. Titles live in a separate list that must stay
 * index-aligned with the fragments for getPageTitle.
 */
package com.dravator.basic.subscribe.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragmentAdapter extends FragmentPagerAdapter {
    public FragmentManager fragmentManager;

    public SubscribeFragmentAdapter(FragmentManager fm) {
        // With this behavior only the visible page is moved to the resumed state.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
    }

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    /**
     * 替换Fragment，先移除之前添加的Fragment
     */
    public void replaceFragments(List<Fragment> list) {
        if (fragments != null && fragmentManager.getFragments().size() > 0) {
            FragmentTransaction mCurTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                mCurTransaction.remove(fragment);
            }
            // Executing pending transactions right after the commit means the old fragments are
            // already removed when notifyDataSetChanged makes the pager ask for the new ones.
            mCurTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        if (list != null) {
            fragments.clear();
            fragments.addAll(list);
            notifyDataSetChanged();
        }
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
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object makes the pager drop and re-create all pages on
        // each notifyDataSetChanged, which replaceFragments relies on to swap the whole set.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
