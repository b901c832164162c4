package com.dravator.basic.news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pictures of a live room's picture advert, one page (fragment) each, with each picture's
 * caption as its page title.
 */
public class ADFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> summaries;

    public ADFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> summaries) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.summaries = summaries;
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
    public CharSequence getPageTitle(int position) {
        return position < summaries.size() ? summaries.get(position) : null;
    }
}
