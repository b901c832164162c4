package com.dravator.basic.main.adapter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.LeaderNewsContentFragment;

/**
 * The two pages of a leader's detail: the résumé (the job introduction) and the reports about the
 * leader.
 */
public class LeaderChannelAdapter extends FragmentStatePagerAdapter {

    private final LeaderDetailBean leaderDetailBean;

    public LeaderChannelAdapter(@NonNull FragmentManager fm, LeaderDetailBean leaderDetailBean) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.leaderDetailBean = leaderDetailBean;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ResumeFragment.newInstance(leaderDetailBean.getJobIntroduction());
        }
        return LeaderNewsContentFragment.newIntent(leaderDetailBean);
    }

    @Override
    public int getCount() {
        return 2;
    }

    /** The job introduction as plain text. */
    public static class ResumeFragment extends Fragment {

        static ResumeFragment newInstance(String text) {
            ResumeFragment fragment = new ResumeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView textView = new TextView(inflater.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(15);
            textView.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.color_333333));
            textView.setText(getArguments() == null ? null : getArguments().getString("text"));
            ScrollView scrollView = new ScrollView(inflater.getContext());
            scrollView.addView(textView);
            return scrollView;
        }
    }
}
