package com.dravator.basic.common.utils;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.helper.SiteConfig;

/**
 * The site flavor that has a statistics SDK of its own: a flavor is on when the site settings'
 * "options" object sets it to true (for example "bh": true).
 */
public final class ChannelFlavor {

    private ChannelFlavor() {
    }

    private static boolean option(String name) {
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        JsonObject options = theme == null ? null : theme.getOptions();
        if (options == null || !options.has(name)) {
            return false;
        }
        JsonElement value = options.get(name);
        return value.isJsonPrimitive() && value.getAsBoolean();
    }

    public static boolean isBH() {
        return option("bh");
    }

    public static boolean isPZH() {
        return SiteConfig.isPzh();
    }

    public static boolean isSJ() {
        return option("sj");
    }

    public static boolean isDG() {
        return option("dg");
    }

    public static boolean isMAS() {
        return option("mas");
    }
}
