package com.dravator.basic.core.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the channel tabs: one fragment per channel, set as a whole list, and the
 * statistics module of each tab. Knows the page on screen.
 */
public class NewsFragmentStateAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private List<?> modules;
    private Fragment currentFragment;

    public NewsFragmentStateAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragmentList(List<? extends Fragment> fragmentList) {
        fragments.clear();
        if (fragmentList != null) {
            fragments.addAll(fragmentList);
        }
        notifyDataSetChanged();
    }

    public void setFragments(List<? extends Fragment> fragmentList) {
        setFragmentList(fragmentList);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /** The statistics module of each tab, in tab order. */
    public void setModuleList(List<?> moduleList) {
        modules = moduleList;
    }

    public void setModules(List<?> moduleList) {
        setModuleList(moduleList);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
