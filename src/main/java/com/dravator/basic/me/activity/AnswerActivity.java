/*
 * Hosts the "my answers" page as a ViewPager whose single page is the fragment resolved from the
 * route "/me/activity/AnswerFragment". initData binds the views, sets the toolbar title and then
 * builds the pager. The back button finishes the activity.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.adapter.BaseFragmentAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.me.R;

import java.util.Arrays;

@Route(path = "/me/AnswerActivity")
public class AnswerActivity extends BaseActivity {

    private ViewPager mViewPager;
    private Fragment[] mFragments;
    private BaseFragmentAdapter mFragmentAdapter;
    private ImageButton left_btn;
    private View mLeftBtn;
    @Override
    public int getContentView() {
        return R.layout.activity_answer;
    }

    @Override
    public void initData() {
        bindView(rootView);
        // title_tv is assigned in bindView, so the title can only be set after that call.
        title_tv.setText(getString(R.string.my_answer));
        initFragments();
    }

    private TextView title_tv;

    private void bindView(View rootView) {
        mViewPager = rootView.findViewById(R.id.viewpager);
        left_btn = rootView.findViewById(R.id.left_btn);
        title_tv = rootView.findViewById(R.id.title_tv);
        // left_btn and mLeftBtn refer to the same view: initFragments shows it and this listener
        // handles the tap.
        mLeftBtn = rootView.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(this::onClick);
    }

    private void initFragments() {
        left_btn.setVisibility(View.VISIBLE);
        // To add pages, enlarge the array and fill each slot; the adapter receives the fragments
        // as a list in array order.
        mFragments = new Fragment[1];
        mFragments[0] = NavigationUtils.getFragment("/me/activity/AnswerFragment");
        mFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), Arrays.asList(mFragments));
        mViewPager.setAdapter(mFragmentAdapter);
    }

    private void onClick(View view) {
        int id = view.getId();
        // Only the back button is wired to this handler, so any other id does nothing.
        if (R.id.left_btn == id) {
            finish();
        }
    }
}
