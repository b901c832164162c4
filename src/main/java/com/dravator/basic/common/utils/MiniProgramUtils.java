package com.dravator.basic.common.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Opens a WeChat mini program (by its original id and page path) through the WeChat API that the
 * main screen registered; without one nothing opens.
 */
public class MiniProgramUtils {

    public static void open(Context context, String originalId, String path) {
        openMiniProgram(context, originalId, path, WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
    }

    public static void openMiniProgram(Context context, String originalId, String path) {
        open(context, originalId, path);
    }

    public static void openMiniProgram(Context context, String originalId, String path, int miniprogramType) {
        IWXAPI api = WXApiManager.getInstance().getWXApi();
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path;
        req.miniprogramType = miniprogramType;
        api.sendReq(req);
    }
}
