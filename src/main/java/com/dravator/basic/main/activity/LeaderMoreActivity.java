package com.dravator.basic.main.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.ActivityLeaderListBinding;

/**
 * All leaders of a channel, under the title the caller passes ("title").
 */
@Route(path = "/main/LeaderMoreActivity")
public class LeaderMoreActivity extends BaseTitleActivity<ActivityLeaderListBinding> {

    @Override
    public void initWidget(@Nullable Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black);
        titleBar.setLeftBtnOnClickListen(v -> finish());
        titleBar.setTitle(getIntent().getStringExtra("title"));
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/LeaderFragment")
                .with(getIntent().getExtras()).navigation();
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.fl_root);
    }
}
