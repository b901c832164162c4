package com.dravator.basic.common.widget;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A pager adapter of fragments that keeps no state of its pages: a page that is left is destroyed,
 * and pages are built anew (for example with a new keyword) instead of being restored.
 */
public abstract class FragmentNoStatePagerAdapter extends FragmentStatePagerAdapter {

    public FragmentNoStatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
