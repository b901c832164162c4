package com.dravator.basic.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.main.fragment.SplashAdFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One SplashAdFragment page per splash ad, in the order of the list. The pages are made once, so
 * getItem hands back the same fragment that the pager shows.
 */
public class SplashAdFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<SplashAdFragment> fragments = new ArrayList<>();

    public SplashAdFragmentPageAdapter(@NonNull FragmentManager fm, List<SplashADBean> splashADBeans) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (SplashADBean bean : splashADBeans) {
            fragments.add(SplashAdFragment.newInstance(bean));
        }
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
}
