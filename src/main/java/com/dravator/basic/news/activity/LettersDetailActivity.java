/*
 * A full-screen container for the letter detail fragment, which is given this activity's intent
 * extras as its arguments.
 */
package com.dravator.basic.news.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.news.R;
import com.dravator.basic.news.fragment.LettersDetailFragment;

@Route(path = "/news/activity/LettersDetailActivity")
public class LettersDetailActivity extends BaseActivity {
    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.xinhua_activity_fragment_container;
    }

    @Override
    public void initData() {
        // The fragment is added only while the base holds no fragment, so no second copy is
        // stacked on top.
        if (mFragment == null) {
            addFragment(R.id.fl_content, LettersDetailFragment.newInstance(getIntent().getExtras()));
        }
    }
}
