package app.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The storage form of cached ad values: Base64 of the UTF-8 text. */
public final class StringCodec {

    private StringCodec() {
    }

    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String stored) {
        return stored == null ? null : new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
