package com.dravator.basic.core.utils;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.dao.model.params.user.ThirdLoginParams;

import java.util.Map;

/**
 * Turns what a third-party platform handed back after the user authorised the app (the share
 * SDK's user map) into the app's third-party login request.
 */
public final class ThirdPartyInfoUtils {

    private ThirdPartyInfoUtils() {
    }

    public static ThirdLoginParams buildLoginParams(Context context, SHARE_MEDIA platform, Map<String, String> data) {
        ThirdLoginParams params = new ThirdLoginParams();
        params.setPlatform(platformName(platform));
        params.setOpenId(first(data, "openid", "uid"));
        params.setUnionId(first(data, "unionid", "uid"));
        params.setNickname(first(data, "name", "screen_name"));
        params.setHeadimg(first(data, "iconurl", "profile_image_url"));
        params.setSex(first(data, "gender"));
        params.setAccessToken(first(data, "accessToken", "access_token"));
        params.setDeviceToken(PushManager.getInstance().getClientid(context));
        return params;
    }

    public static ThirdLoginParams buildLoginInfo(Context context, SHARE_MEDIA platform, Map<String, String> data) {
        return buildLoginParams(context, platform, data);
    }

    private static String platformName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "wechat";
            case QQ:
                return "qq";
            case SINA:
                return "weibo";
            default:
                return platform.name().toLowerCase();
        }
    }

    private static String first(Map<String, String> data, String... keys) {
        if (data == null) {
            return null;
        }
        for (String key : keys) {
            String value = data.get(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
