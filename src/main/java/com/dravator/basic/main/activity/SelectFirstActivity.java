/*
 * Hosts a SelectFirstFragment in fl_body_select, passing the launching intent's extras as its
 * arguments.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.SelectFirstFragment;

@Route(path = "/main/SelectFirstActivity")
public class SelectFirstActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_select_first_fragment;
    }

    @Override
    public void initData() {
        SelectFirstFragment fragment = createFragments();
        addFragment(R.id.fl_body_select, fragment);
    }

    private SelectFirstFragment createFragments() {
        SelectFirstFragment fragment = new SelectFirstFragment();
        // The whole extras bundle is passed on unchanged, so the fragment reads the caller's keys
        // directly; with no extras its arguments are null.
        Bundle args = getIntent().getExtras();
        fragment.setArguments(args);
        return fragment;
    }
}
