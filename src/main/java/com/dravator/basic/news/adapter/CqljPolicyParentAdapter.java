package com.dravator.basic.news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.news.fragment.CqljPolicyListFragment;

import java.util.List;

/**
 * The policy page's tabs: one policy list (CqljPolicyListFragment) per label, filtered by the
 * label's id, with the label's name as the page title.
 */
public class CqljPolicyParentAdapter extends FragmentPagerAdapter {

    private final List<InstitutionBean> labels;

    public CqljPolicyParentAdapter(FragmentManager fm, List<InstitutionBean> labels) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.labels = labels;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CqljPolicyListFragment.getInstance(labels.get(position).getId());
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels.get(position).getName();
    }
}
