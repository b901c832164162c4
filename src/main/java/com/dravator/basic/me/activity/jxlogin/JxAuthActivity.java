package com.dravator.basic.me.activity.jxlogin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

/**
 * The end of a login that another app asked this app for ("jxxw" auth login): once the user is
 * logged in with a bound phone, the asking app's result page (packageName / resultActivity of the
 * request) gets the user's id and token, and this page closes.
 */
public class JxAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String packageName = extras == null ? null : extras.getString("packageName");
        String resultActivity = extras == null ? null : extras.getString("resultActivity");
        UserInfoBean user = UserManager2.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(resultActivity) && !TextUtils.isEmpty(user.getId())) {
            Intent result = new Intent();
            result.setComponent(new ComponentName(packageName, resultActivity));
            result.putExtra("userId", user.getId());
            result.putExtra("us", user.getUs());
            result.putExtra("phone", user.getPhone());
            try {
                startActivity(result);
            } catch (RuntimeException e) {
                // the asking app is gone: nothing to hand back
            }
        }
        finish();
    }
}
