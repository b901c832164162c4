/*
 * Picks one content fragment from the "dateType" intent extra and places it in light_house_content
 * under a simple toolbar. Each recognised type sets the title and some also set the search key
 * skipName and show the right button. The optional "service_name" extra then replaces the title.
 * The right button opens the search screen and passes skipName as "toolType".
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.me.R;

@Route(path = "/me/activity/LightHouseActivity")
public class LightHouseActivity extends BaseActivity {
    Toolbar toolbar;
    ImageButton mLeftBtn;
    TextView mTvTitle;
    private String dateType;

    /**
     * 搜索栏中所需要的模块名称
     */
    private String skipName;
    private String serviceName;
    ImageButton mRightBtn;

    @Override
    public int getContentView() {
        return R.layout.activity_light_house;
    }

    @Override
    public boolean isEventBus() {
            return false;
    }

    @Override
    public String getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        // Both extras are optional; a missing extra leaves its field null.
        if (getIntent() != null) {
            dateType = getIntent().getStringExtra("dateType");
            serviceName = getIntent().getStringExtra("service_name");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mLeftBtn = (ImageButton) findViewById(R.id.left_btn);
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mRightBtn = (ImageButton) findViewById(R.id.right_btn);
        mLeftBtn.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        // With no dateType, no fragment is added and the title keeps its layout text.
        if (!TextUtils.isEmpty(dateType)) {
            Fragment fragment = null;

            if (TextUtils.equals(dateType, "lighthouse")) {
                mTvTitle.setText(getResources().getString(R.string.light_house));
                // Only the lighthouse and community types make the search button visible.
                mRightBtn.setVisibility(View.VISIBLE);
                skipName = AppTheme.ToolType.lighthouse.name();
                fragment = (Fragment) ARouter.getInstance().build("/me/videoListFragment").navigation();
            } else if (TextUtils.equals(dateType, "community")) {
                mTvTitle.setText(getResources().getString(R.string.community));
                mRightBtn.setVisibility(View.VISIBLE);
                skipName = AppTheme.ToolType.community.name();
                fragment = (Fragment) ARouter.getInstance().build("/community/fragment/community")
                        .withBoolean("community_type", true).navigation();
            } else if (TextUtils.equals(dateType, "platform_intern_bbs")) {
                mTvTitle.setText(getResources().getString(R.string.bbs));
                skipName = AppTheme.ToolType.bbs.name();
                fragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicFragment").navigation();
            } else if (TextUtils.equals(dateType, "pai")) {
                mTvTitle.setText(getResources().getString(R.string.pai));
                Bundle bundle = new Bundle();
                bundle.putInt("type", 210);
                fragment = (Fragment) ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle", bundle).navigation();
            }
            // Runs after the branch, so dateType "community" with service_name "News" ends with
            // the title "News" rather than the community string.
            if (!TextUtils.isEmpty(serviceName)) {
                mTvTitle.setText(serviceName);
            }
            addFragment(R.id.light_house_content, fragment);
        }
        mLeftBtn.setOnClickListener(view -> finish());
        // skipName is read when the button is clicked, after initData has already set it.
        mRightBtn.setOnClickListener(v -> ARouter.getInstance().build("/main/searchActivity").withString("toolType", skipName).navigation());
    }
}
