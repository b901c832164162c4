package com.dravator.basic.core.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The page of a tab that has nothing of its own to show: its title, centred.
 */
public class TestFragment extends Fragment {

    private static final String KEY_TITLE = "title";

    public static TestFragment newInstance(String title, Bundle extras) {
        TestFragment fragment = new TestFragment();
        Bundle arguments = extras == null ? new Bundle() : new Bundle(extras);
        arguments.putString(KEY_TITLE, title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(requireArguments().getString(KEY_TITLE));
        return textView;
    }
}
