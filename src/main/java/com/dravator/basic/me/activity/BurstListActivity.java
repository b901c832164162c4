/*
 * Hosts BurstListFragment, obtained from the "/me/burstFragment" route, under a title bar with a
 * back button. initData binds the views, sets the title and adds the fragment. Results delivered
 * to this activity are forwarded to that fragment so it sees them as well.
 */
package com.dravator.basic.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.me.R;
import com.dravator.basic.me.fragment.BurstListFragment;

@Route(path = "/me/burstActivity")
public class BurstListActivity extends BaseActivity {
    /**
     * Kept so onActivityResult can forward results; null until initData has run.
     */
    private BurstListFragment fragment;
    private TextView rightTv;
    private ImageButton leftBtn;
    private TextView titleTv;
    private View mLeftBtn;


    @Override
    public int getContentView() {
        return R.layout.activity_burst;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    private void bindView(View view) {
        leftBtn = (ImageButton) view.findViewById(R.id.left_btn);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        rightTv = (TextView) view.findViewById(R.id.right_tv);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.me_bursts));
        leftBtn.setVisibility(View.VISIBLE);
        // The cast requires the route to return a BurstListFragment, otherwise a
        // ClassCastException is thrown.
        fragment = (BurstListFragment) NavigationUtils.getFragment("/me/burstFragment");
        addFragment(R.id.fragment, fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check lets a result that arrives before initData pass without forwarding.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the back button is wired here, so this always finishes the page.
     */
    private void onViewClicked(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

}
