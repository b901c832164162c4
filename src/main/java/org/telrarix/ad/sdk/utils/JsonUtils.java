package org.telrarix.ad.sdk.utils;

import com.google.gson.Gson;

public final class JsonUtils {
    public static final Gson gson = new Gson();

    private JsonUtils() {
    }
}
