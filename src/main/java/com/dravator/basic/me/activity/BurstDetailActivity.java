/*
 * Hosts a burst detail fragment for one burst id and drives the shared VideoManager player around
 * the activity lifecycle. startAction puts the id into the Intent under BURST_ID, and initData
 * reads it back and passes it to the fragment built from the "/me/activity/BurstDetailFragment"
 * route. Pause and resume pause and resume the video, back presses go to VideoManager first, and
 * destruction releases the player unless a floating window is showing.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;

import floatwindow.FloatWindowManager;

import app.player.VideoManager;

@Route(path = "/me/BurstDetailActivity")
public class BurstDetailActivity extends BaseActivity {

    /**
     * Key shared by startAction, initData and the fragment's argument.
     */
    private static final String BURST_ID = "BURST_ID";
    private ImageButton leftBtn;
    private TextView titleTv;
    private View mLeftBtn;


    @Override
    public int getContentView() {
        return R.layout.activity_burst;
    }

    private void bindView(View view) {
        leftBtn = (ImageButton) view.findViewById(R.id.left_btn);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        // mLeftBtn and leftBtn resolve to the same view id; only mLeftBtn gets the click listener.
        mLeftBtn = view.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        leftBtn.setVisibility(View.VISIBLE);
        // Null when started without the extra; the value is passed to the fragment as it is.
        String burstId = getIntent().getStringExtra(BURST_ID);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/me/activity/BurstDetailFragment").withString(BURST_ID, burstId).navigation();
        addFragment(R.id.fragment, fragment);

    }


    @Override
    public void onBackPressed() {
        // When VideoManager reports it handled the press, the activity stays open.
        if (VideoManager.handleBackPressed(this))
            return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // While a floating window is showing, the player is left alive instead of released.
        if (!FloatWindowManager.isShowing())
            VideoManager.releaseVideoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoManager.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoManager.resumeVideo();
    }

    private void onViewClicked(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }


    /**
     * Starts the page from the given activity with the burst id as its only extra.
     */
    public static void startAction(Activity activity, String burstId) {
        Intent intent = new Intent(activity, BurstDetailActivity.class);
        intent.putExtra(BURST_ID, burstId);
        activity.startActivity(intent);
    }

}
