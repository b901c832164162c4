/*
 * Full-screen host that hides its own title bar and places a SubstationFragment in view_content.
 * The fragment is built from the launching intent with needBackBtn set to true.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.SubstationFragment;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;

@Route(path = "/main/SubstationActivity")
public class SubstationActivity extends BaseViewBindingActivity<ActivityBaseTitleVBinding> {

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        viewBinding.navTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // putExtra changes the activity's own intent and returns it, so the flag is also visible
        // later through getIntent.
        addFragment(R.id.view_content, SubstationFragment.newInstance(getIntent().putExtra("needBackBtn", true)));
    }
}
