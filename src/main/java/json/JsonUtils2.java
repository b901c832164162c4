package json;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/** JSON to and from beans; text that does not parse gives null rather than an exception. */
public class JsonUtils2 {

    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonHolder.getSingletonGson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    /** A bean from the query parameters of an address, such as a deep link ("app://?id=1&type=2"). */
    public static <T> T fromUri(Uri uri, Class<T> type) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        JsonObject json = new JsonObject();
        for (String name : uri.getQueryParameterNames()) {
            json.addProperty(name, uri.getQueryParameter(name));
        }
        try {
            return GsonHolder.getSingletonGson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GsonHolder.getSingletonGson().toJson(value);
    }
}
