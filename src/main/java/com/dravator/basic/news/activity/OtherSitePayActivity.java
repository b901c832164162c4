package com.dravator.basic.news.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.news.R;

/**
 * Paid content of another original site is not sold here: the page shows that site
 * (/news/NonPublicFragment) for the "otherSite" extra it was opened with.
 */
@Route(path = "/news/OherSitePayActivity")
public class OtherSitePayActivity extends BaseActivity {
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
        if (mFragment == null) {
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build("/news/NonPublicFragment")
                    .with(getIntent().getExtras())
                    .navigation();
            addFragment(R.id.fl_content, fragment);
        }
    }
}
