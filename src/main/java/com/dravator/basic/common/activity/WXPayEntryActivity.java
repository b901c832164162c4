/*
 * Hosts WX payment callbacks. Each incoming intent is passed to the PayWXService found through
 * ARouter, and that service dispatches to onReq or onResp here. If the service reports that it did
 * not handle the intent, the activity finishes at once. Both callbacks also finish it. An
 * exception from handleIntent is logged and swallowed, and the activity stays open.
 */
package com.dravator.basic.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dravator.basic.common.service.PayWXService;
import com.dravator.basic.common.utils.LogUtils2;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no PayWXService is routable, the activity neither handles the intent nor finishes.
        PayWXService payService = ARouter.getInstance().navigation(PayWXService.class);
        if (payService != null) {
            try {
                if (!payService.handleIntent(getIntent(), this)) {
                    finish();
                }
            } catch (Exception e) {
                LogUtils2.e("WXEntryActivity", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PayWXService payService = ARouter.getInstance().navigation(PayWXService.class);
        if (payService != null) {
            // Only onNewIntent registers the app with the service before handling; onCreate goes
            // straight to handleIntent.
            payService.registerApp();
            try {
                if (!payService.handleIntent(intent, this)) {
                    finish();
                }
            } catch (Exception e) {
                LogUtils2.e("WXEntryActivity", e);
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        baseResp.getType();
        finish();
    }
}
