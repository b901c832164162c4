package com.dravator.basic.me.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.me.R;

/**
 * The pages of the live appointments screen: the user's booked lives (type 0) and the lives on
 * now (type 1), each a /me/fragment/LiveNewAppointmentFragment.
 */
public class LiveNewAppointmentPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public LiveNewAppointmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = AppContextProvider.getContext().getResources().getStringArray(R.array.me_live_appointment_tabs);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = NavigationUtils.getFragment("/me/fragment/LiveNewAppointmentFragment");
        Bundle arguments = new Bundle();
        arguments.putInt("type", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
