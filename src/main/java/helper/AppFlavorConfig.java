package helper;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The live lists' switches that differ from one edition of the app to another, read from the
 * site's options under their own names (off when the site does not set them).
 */
public final class AppFlavorConfig {

    private AppFlavorConfig() {
    }

    private static boolean on(String name) {
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        JsonObject options = theme == null ? null : theme.getOptions();
        JsonElement value = options == null ? null : options.get(name);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** The old live list's head in its second form. */
    public static boolean useLJLiveHeader() {
        return on("useLJLiveHeader");
    }

    /** A white refresh header over the old live list. */
    public static boolean isWhiteRefreshHeader() {
        return on("isWhiteRefreshHeader");
    }

    /** A white refresh header over the new live list. */
    public static boolean isLiveNewWhiteRefreshHeader() {
        return on("isLiveNewWhiteRefreshHeader");
    }

    /** The new live list without its own background. */
    public static boolean isTransparentLiveBackground() {
        return on("isTransparentLiveBackground");
    }

    /** A channel's live list asks for the column of the channel's code. */
    public static boolean isColumnLiveByChannel() {
        return on("isColumnLiveByChannel");
    }
}
