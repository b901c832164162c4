/*
 * Hosts VideoListDarkFragment under a black toolbar with a white title and a white back arrow.
 * initData reads the channel, page number and position from the launching intent's extras. It
 * titles the screen with the channel name or a fixed default, and adds the fragment into
 * fl_content.
 */
package com.dravator.basic.news.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.fragment.VideoListDarkFragment;

@Route(path = "/news/VideoListDark")
public class VideoListDarkActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_video_list_dark;
    }

    @Override
    public String getStatusBarColor() {
        // Black status bar color; initData also sets black through StatusBarUtils.
        return "#000000";
    }
    private Toolbar toolbar;
    private ImageButton leftBtn;
    private TextView titleTv;
    private ChannelBean mChannel;
    private int pageNum;
    private int position;
    private View mLeftBtn;

    /**
     * 绑定View
     */
    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        toolbar = view.findViewById(R.id.toolbar);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(v -> onViewClicked());
    }

    @Override
    public void initData() {
        bindView(rootView);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        ARouter.getInstance().inject(this);
        // If there are no extras, mChannel stays null and both numbers stay 0. Missing int keys
        // also read as 0, and without a channel the title keeps the default.
        Bundle extras = getIntent().getExtras();
        String name = "视频";
        if (extras != null) {
            mChannel = extras.getParcelable("channel");
            pageNum = extras.getInt("pageNum");
            position = extras.getInt("position");
            if (mChannel != null) {
                name = mChannel.getName();
            }
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        titleTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(name);
        leftBtn.setImageResource(R.drawable.ic_left_back_white);
        leftBtn.setVisibility(View.VISIBLE);
        // Adding is skipped when mFragment is already set. The fragment gets mChannel, position
        // and pageNum as read above, and mChannel may still be null here.
        if (mFragment == null) {
            addFragment(R.id.fl_content,
                    VideoListDarkFragment.newInstance(mChannel, position,
                            pageNum));
        }
    }

    private void onViewClicked() {
        finish();
    }

}
