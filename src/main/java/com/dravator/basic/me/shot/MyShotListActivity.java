/*
 * Hosts the current user's shot list. It inflates activity_my_shot_list, shows the me_light_house
 * title and a back button, and places a MyShotListFragment into fl_content, which does all loading
 * and paging.
 */
package com.dravator.basic.me.shot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;

/**
 * 我的灯塔列表
 */
public class MyShotListActivity extends BaseActivity {

    public TextView titleView;
    public View leftBtnView;
    public ImageButton backButton;

    private void bindView(View view) {
        backButton = view.findViewById(R.id.left_btn);
        titleView = view.findViewById(R.id.title_tv);
        // backButton and leftBtnView both come from left_btn, so they are the same view, and
        // tapping it finishes the activity.
        leftBtnView = view.findViewById(R.id.left_btn);
        leftBtnView.setOnClickListener(v -> onViewClicked(v));
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            finish();
        }
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyShotListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_shot_list;
    }

    @Override
    public void initData() {
        // Binding has to come first because the next lines dereference titleView and backButton,
        // which stay null until bindView runs.
        bindView(this.rootView);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.me_light_house));

        backButton.setVisibility(View.VISIBLE);

        //添加content的fragment
        addFragment(R.id.fl_content, MyShotListFragment.newInstance());
    }
}
