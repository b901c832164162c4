package com.dravator.basic.core.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.PopDataBean;

/**
 * The pop-up news of a channel: its picture (or its title when it has none) over the screen. A tap
 * opens the news and closes the pop-up; the close button only closes it.
 */
public class PopupsNewsFragment extends DialogFragment {

    private static final String KEY_POP = "pop";

    public static PopupsNewsFragment newInstance(PopDataBean popDataBean) {
        PopupsNewsFragment fragment = new PopupsNewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_POP, popDataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_pop_news, container, false);
        PopDataBean pop = (PopDataBean) requireArguments().getSerializable(KEY_POP);
        ImageView picture = root.findViewById(R.id.iv_pop_news);
        TextView title = root.findViewById(R.id.tv_pop_title);
        if (pop != null && !TextUtils.isEmpty(pop.getFloatUrl())) {
            Glide.with(this).load(pop.getFloatUrl()).into(picture);
            title.setVisibility(View.GONE);
        } else {
            picture.setVisibility(View.GONE);
            title.setText(pop == null ? "" : pop.getTitle());
        }
        View.OnClickListener open = v -> {
            NavigationUtils.openPopData(requireContext(), pop);
            dismissAllowingStateLoss();
        };
        picture.setOnClickListener(open);
        title.setOnClickListener(open);
        root.findViewById(R.id.iv_pop_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
