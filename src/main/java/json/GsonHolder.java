package json;

import com.google.gson.Gson;

/** One Gson for the whole app: the Retrofit converters and JsonUtils2 share it. */
public class GsonHolder {

    private static final Gson GSON = new Gson();

    public static Gson getSingletonGson() {
        return GSON;
    }
}
