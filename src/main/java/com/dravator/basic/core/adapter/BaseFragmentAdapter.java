package com.dravator.basic.core.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, with an optional title per page. Setting new data
 * rebuilds every page.
 */
public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private List<?> moduleItems;

    public BaseFragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null);
    }

    public BaseFragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fill(fragments, titles);
    }

    private void fill(List<? extends Fragment> fragments, List<String> titles) {
        this.fragments.clear();
        this.titles.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        if (titles != null) {
            this.titles.addAll(titles);
        }
    }

    public void setData(List<? extends Fragment> fragments, List<String> titles) {
        fill(fragments, titles);
        notifyDataSetChanged();
    }

    public void refresh(List<? extends Fragment> fragments, List<String> titles) {
        setData(fragments, titles);
    }

    public void updateData(List<? extends Fragment> fragments, List<String> titles) {
        setData(fragments, titles);
    }

    /** The statistics module of each page, in page order. */
    public void setModuleItems(List<?> moduleItems) {
        this.moduleItems = moduleItems;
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
