/*
 * Bottom-sheet dialog that lists live activities from a LiveActivityBaseResult. Tapping a row
 * opens that activity's URL through the host activity and then closes the dialog. The caller must
 * set activityResult before the view is created, because onCreateView binds the views, styles the
 * dialog window and then filters the list into the adapter, in that order. updateActivityList can
 * swap the data later, but it refreshes the adapter only once the adapter exists. If a dismiss
 * listener is set, it hears of each dismissal before the base class handles it.
 */
package com.dravator.basic.news.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.GrayscaleManager;
import com.dravator.basic.core.adapter.ActivityListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.LiveActivityListResult;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.DateUtils2;

/**
 * activity list
 */
public class NewsLiveActivityFragment extends DialogFragment {
    /**
     * Host activity, captured in onAttach; item URLs are opened through it and setupWindow reads
     * its window manager.
     */
    public Activity activity;
    public TextView cancelView;
    public LRecyclerView recyclerView;
    public ActivityListAdapter adapter;
    /**
     * Source data for the list; it must be non-null before onCreateView runs, because
     * initRecycleView reads its activity list without a check.
     */
    public LiveActivityBaseResult activityResult;
    /**
     * Optional; onDismiss forwards each dismissal to it when it is set.
     */
    public DialogInterface.OnDismissListener dismissListener;

    private void bindView(View rootView) {
        cancelView = rootView.findViewById(R.id.tv_cancel);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    /**
     * Sets up a list with pull refresh off, no more pages and the footer hidden, fills it with the
     * activities that pass the time filter, and wires the cancel and row clicks.
     */
    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActivityListAdapter(getContext());
        adapter.setItemType(1);
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.setNoMore(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.getmFootView().setVisibility(View.GONE);
        // An activity is kept if it is type 5 with no end time, or if its end time parses to a
        // moment later than now. Each kept item is inserted at index 0, so the shown order is the
        // reverse of the input: inputs A, B, C, all still running, show as C, B, A.
        List<LiveActivityListResult> list = new ArrayList<>();
        for (int i = 0, size = activityResult.getActivityList().size(); i < size; i++) {
            LiveActivityListResult result = activityResult.getActivityList().get(i);
            if (result.getActivityType() == 5 && TextUtils.isEmpty(result.getEndTime())) {
                list.add(0, result);
            } else if (DateUtils2.parseToMillis(result.getEndTime()) > System.currentTimeMillis()) {
                list.add(0, result);
            }
        }
        adapter.refreshData(true, list);
        cancelView.setOnClickListener(this::onCancelClick);
        // The model is cast to LiveActivityListResult, so the adapter must hand back items of that
        // type.
        adapter.setOnItemClickListener((position, model, v) -> {
            String url = ((LiveActivityListResult) model).getUrl();
            NavigationUtils.openUrl(activity, url);
            dismiss();
        });
    }

    /**
     * Edits and returns the window's own attribute object: no decor padding, the
     * DialogGiftFragmentStyle animation, pinned to the bottom edge, full width and content height.
     */
    public WindowManager.LayoutParams buildLayoutParams(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        params.windowAnimations = R.style.DialogGiftFragmentStyle;//调用的动画
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public final void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Applies the same filter and reversal as initRecycleView. Before the view exists only
     * activityResult is stored, and initRecycleView applies it later.
     */
    public void updateActivityList(LiveActivityBaseResult result) {
        activityResult = result;
        List<LiveActivityListResult> list = new ArrayList<>();
        for (int i = 0, size = activityResult.getActivityList().size(); i < size; i++) {
            LiveActivityListResult result1 = activityResult.getActivityList().get(i);
            if (result1.getActivityType() == 5 && TextUtils.isEmpty(result1.getEndTime())) {
                list.add(0, result1);
            } else if (DateUtils2.parseToMillis(result1.getEndTime()) > System.currentTimeMillis()) {
                list.add(0, result1);
            }
        }
        if (null != adapter) {
            adapter.refreshData(true, list);
        }
    }

    /**
     * Needs the dialog to exist already. That holds inside onCreateView, since DialogFragment
     * builds its dialog before it inflates the view. The window is handed to GrayscaleManager,
     * given a transparent background, kept from resizing for the soft keyboard, and given
     * buildLayoutParams.
     */
    public void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(window);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.setAttributes(buildLayoutParams(window));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is built, so BottomDialog applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_live_activity, container, false);
        // bindView must come first, because both setupWindow's caller and initRecycleView use
        // cancelView and recyclerView.
        bindView(rootView);
        setupWindow();
        initRecycleView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the base dismissal logic.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }
}
