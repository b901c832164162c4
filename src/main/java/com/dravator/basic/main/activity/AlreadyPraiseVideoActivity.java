/*
 * Hosts a vertical short-video fragment obtained through ARouter, passing on the shortVideoType
 * from the launch bundle, under a title bar with a back button. initBundle must run before
 * initData so the type is known when the fragment is built.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.ActivityAlreadyPraiseVideoBinding;

@Route(path = "/main/AlreadyPraiseVideoActivity")
public class AlreadyPraiseVideoActivity extends BaseViewBindingActivity<ActivityAlreadyPraiseVideoBinding> {

    private int shortVideoType;
    @Override
    public boolean initBundle(Bundle bundle) {
        if (null != bundle) {
            // Stays 0 when the bundle is null or lacks the key.
            shortVideoType = bundle.getInt("shortVideoType");
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fragment is resolved by route path, and the cast requires that route to yield a
        // Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/VerticalShortVideoFragment").withInt("shortVideoType", shortVideoType).navigation();
        addFragment(R.id.fragmentContainer, fragment);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.alreadyPraise);
        final ImageButton backBtn = (ImageButton) findViewById(R.id.left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener((View v) -> finish());
        // The title and back button are set before the base widget setup runs.
        super.initWidget(savedInstanceState);
    }

}
