/*
 * Receives share parameters from web code. When the share feature flag is on, onMenuShare copies
 * four string fields from the first argument object into the plugin's fields, each defaulting to
 * empty. It then reports the call handled without sending a callback result.
 */
package com.eldero.android.jssdklib.share;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description  分享插件
 */

public class SharePlugin extends BaseCordovaPlugin{

    private String titleStr = "",shareUrlStr = "", contentStr = "",imageStr = "";

    @Override
    public boolean execute(String action, JSONArray args) throws JSONException {

        // Returning true marks the action handled even when disabled, so Cordova sends no
        // invalid-action error.
        if(!Constant.GOT_SHARE_PLUGIN){
            ToastUtils.showShort("社交分享组件未被开启");
            return true;
        }

        if ("onMenuShare".equals(action)) {
            JSONObject jsonObject = args.optJSONObject(0);
            titleStr = jsonObject.optString("titleStr", "");
            shareUrlStr = jsonObject.optString("shareUrlStr", "");
            contentStr = jsonObject.optString("contentStr", "");
            imageStr = jsonObject.optString("imageStr", "");
            return true;
        }else {
            return  false;
        }
    }

}
