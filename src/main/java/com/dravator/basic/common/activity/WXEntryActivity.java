/*
 * Receives callbacks from the WX API and either turns them into navigation inside this app or
 * closes the screen. onCreate(Bundle, PersistableBundle) and onNewIntent pass the current intent
 * to the IWXAPI held by WXApiManager. That API then calls back onReq or onResp on this activity. A
 * show-message request relaunches an activity of this app, using the message's extension string as
 * the data URI. A mini-program launch result closes the screen, and other responses go to
 * WXCallbackActivity. Nothing is dispatched while WXApiManager has no API.
 */
package com.dravator.basic.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.dravator.basic.common.utils.WXApiManager;

import java.util.Set;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because onReq reads getIntent(). Without it, onReq would copy the
        // action, extras and categories of the first intent instead of this one.
        setIntent(intent);
        IWXAPI api = WXApiManager.getInstance().getWXApi();
        // With no API available, the intent is dropped and neither onReq nor onResp runs for it.
        if (api != null)
            api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Both the command type and the concrete class are checked before the cast. Any other
        // request is ignored here, and the activity stays open.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX &&
                req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            WXMediaMessage wxMsg = showReq.message;
            String uri = wxMsg.messageExt;
            try {
                Uri uriObj = Uri.parse(uri);
                Intent intent = getIntent();
                // The new intent copies the action, extras and categories of the incoming one but
                // is pinned to this app's package. The URI can therefore resolve only to this
                // app's activities.
                Intent intent2 = new Intent(intent.getAction());
                intent2.putExtras(intent);
                intent2.setPackage(getPackageName());
                intent2.setData(uriObj);
                Set<String> categories = intent.getCategories();
                if (categories != null && !categories.isEmpty()) {
                    for (String category : categories) {
                        intent2.addCategory(category);
                    }
                }
                startActivity(intent2);
            } finally {
                // finish runs in finally, so the activity closes even if parsing or startActivity
                // throws; the exception still propagates.
                finish();
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Mini-program launch results end here by closing the activity. Every other response type
        // is left to WXCallbackActivity.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            finish();
        } else {
            super.onResp(resp);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        IWXAPI api = WXApiManager.getInstance().getWXApi();
        if (api != null)
            api.handleIntent(getIntent(), this);
    }
}
