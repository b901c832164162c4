/*
 * Shows a RangeBar for the broadcast voice speed grade and keeps its value in SpUtils under
 * "BROADCAST_VOICE_SPEED_GRADE". initData binds the views, shows the title and back button, places
 * the thumb at the stored grade and writes every new index back the moment the bar changes, so
 * there is no separate save step.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.widget.RangeBar;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;

@Route(path = "/me/BroadcastSettingActivity")
public class BroadcastSettingActivity extends BaseActivity {
    private RangeBar rangeBar;
    private ImageButton leftBtn;
    private TextView titleTv;



    @Override
    public int getContentView() {
        return R.layout.activity_broadcast_setting;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    /**
     * Looks up the title-bar views and the RangeBar; the back button only closes the page.
     */
    private void bindView(View view) {
        leftBtn = (ImageButton) view.findViewById(R.id.left_btn);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        rangeBar = (RangeBar) view.findViewById(R.id.rangeBar);

        leftBtn.setOnClickListener(v -> onViewClicked());
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_broadcast_setting);
        leftBtn.setVisibility(View.VISIBLE);
        // Falls back to grade 1 when nothing has been stored yet.
        int speedGrade = SpUtils.getInt(activity, "BROADCAST_VOICE_SPEED_GRADE", 1);


        rangeBar.setThumbIndices(speedGrade);
        rangeBar.setOnRangeBarChangeListener((rangeBar, index) -> {
            // Persisted on every change, so leaving the page keeps the last index chosen.
            SpUtils.putInt(activity, "BROADCAST_VOICE_SPEED_GRADE", index);
        });
    }

    private void onViewClicked() {
        finish();
    }


}
