/*
 * Hosts the fragment registered at /me/activity/LeaveMessageFragment inside fragment_container,
 * under a toolbar whose back button and title are set here. initData binds the views first,
 * because initToolbar uses them.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.me.R;

@Route(path = "/me/LeaveMessageActivity")
public class LeaveMessageActivity extends BaseActivity {

    private ImageButton left_btn;
    private TextView title_tv;

    private void bindView(View view) {
        left_btn = view.findViewById(R.id.left_btn);
        title_tv = view.findViewById(R.id.title_tv);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_leave_message;
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        initToolbar();
        addFragment(R.id.fragment_container, NavigationUtils.getFragment("/me/activity/LeaveMessageFragment"));
    }

    private void initToolbar() {
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setImageResource(R.drawable.ic_left_back_black);
        // Back goes through onBackPressed rather than finish, so the activity's normal back
        // handling applies.
        left_btn.setOnClickListener(v -> onBackPressed());
        title_tv.setText(getText(R.string.leave_message_title));
    }
}
