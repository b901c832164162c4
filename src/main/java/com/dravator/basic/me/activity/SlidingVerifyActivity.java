/*
 * Hosts the sliding-verification web page and returns its outcome to the activity that started it.
 * initData loads the URL from AppFeatureSwitch inside the "/main/UrlFragment" fragment. A
 * SlidingVerifyEvent carrying a non-empty id finishes the screen with RESULT_OK and that id under
 * "slidingVerifyId". Back finishes it with RESULT_CANCELED.
 */
package com.dravator.basic.me.activity;

import android.content.Intent;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.SlidingVerifyEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.me.R;

import app.helper.AppFeatureSwitch;

@Route(path = "/me/activity/SlidingVerifyActivity")
public class SlidingVerifyActivity extends BaseActivity {

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.layout_dialog_sliding_verify;
    }

    @Override
    public void initData() {
        BaseAbsFragment urlFragment = (BaseAbsFragment) ARouter.getInstance().build("/main/UrlFragment")
                .withParcelable("web_bean", new WebBean(21, "", AppFeatureSwitch.getSlidingVerifyUrl()))
                .navigation();
        addFragment(R.id.fl_content, urlFragment);
    }


    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so the caller receives the cancellation.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Subscribe
    public void onSlidingVerifySuc(SlidingVerifyEvent event) {
        if (event != null) {
            // A null event or an empty id is ignored, so the verification page stays open.
            if (!TextUtils.isEmpty(event.getId())) {
                Intent intent = new Intent();
                intent.putExtra("slidingVerifyId", event.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
