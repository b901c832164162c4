/*
 * Keeps cookies in memory by host and, inside each host, by name@domain, mirroring persistent ones
 * into the "Cookies_Prefs" preferences. That store holds two kinds of entry: a host mapped to a
 * comma-joined list of its cookie keys, and a cookie key mapped to a hex string of a serialized
 * SerializableOkHttpCookies. The constructor rebuilds memory from these entries. saveCookie
 * updates memory and, for persistent cookies, rewrites the host list and that cookie's entry.
 * loadCookies hands back a fresh list for a host.
 */
package com.dravator.basic.common.http.okhttp.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Description: 持久化Cookies
 */

public class PersistentCookieStore {

    /**
     * The outer map is keyed by host. Each inner ConcurrentHashMap is keyed by cookieKey and is
     * created the first time its host gets a cookie.
     */
    public final Map<String, ConcurrentHashMap<String, Cookie>> cookieMap;

    public final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        cookieMap = new HashMap<String, ConcurrentHashMap<String, Cookie>>();

        // Load any previously stored cookies into the store
        Map<String, ?> prefsMap = prefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Every stored value is split on commas. A piece with no String entry of its own
            // yields null and is skipped, as does a cookie that fails to deserialize.
            String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
            for (String name : cookieNames) {
                String encodedCookie = prefs.getString(name, null);
                if (encodedCookie != null) {
                    Cookie decodedCookie = deserializeCookie(encodedCookie);
                    if (decodedCookie != null) {
                        if (!cookieMap.containsKey(entry.getKey())) {
                            cookieMap.put(entry.getKey(), new ConcurrentHashMap<String, Cookie>());
                        }
                        cookieMap.get(entry.getKey()).put(name, decodedCookie);
                    }
                }
            }
        }
    }

    public void saveCookie(HttpUrl uri, Cookie cookie) {
        String name = cookieKey(cookie);
        // An expired cookie is the server deleting it.
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            // Expiry is checked against the wall clock, so a cookie whose expiresAt equals the
            // current millisecond counts as expired and is removed.
            if (!cookieMap.containsKey(uri.host())) {
                cookieMap.put(uri.host(), new ConcurrentHashMap<String, Cookie>());
            }
            cookieMap.get(uri.host()).put(name, cookie);
        } else {
            if (cookieMap.containsKey(uri.host())) {
                cookieMap.get(uri.host()).remove(name);
            }
        }
        // A session-only cookie is kept for this run only; just persistent cookies go to disk.
        if (!cookie.persistent()) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        Map<String, Cookie> stringCookieMap = cookieMap.get(uri.host());
        // Null when the host never held a live cookie, for example when its first cookie arrives
        // already expired. Nothing is written then.
        if(stringCookieMap == null){
            return;
        }
        Set<String> strings = stringCookieMap.keySet();
        if(strings == null){
            return;
        }
        // Lists every key now in memory for the host, including session cookies. Their entries are
        // never written, so on reload they are skipped. An expired persistent cookie drops out of
        // this list and is therefore not reloaded, even though its entry is written below.
        editor.putString(uri.host(), TextUtils.join(",", strings));
        editor.putString(name, serializeCookie(new SerializableOkHttpCookies(cookie)));
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first; for example, 0x3A becomes
     * "3A".
     */
    public String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF maps negative bytes into 0..255, so (byte) -1 becomes 255, which
            // gives "FF".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars).toUpperCase(Locale.US);

    }

    /**
     * Reverses serializeCookie by going from hex to bytes, through object deserialization, to
     * getCookies. It returns null on an IOException or ClassNotFoundException.
     */
    public Cookie deserializeCookie(String cookie) {
        byte[] bytes = hexToBytes(cookie);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        Cookie okHttpCookie = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object obj = ois.readObject();
            SerializableOkHttpCookies cookies = (SerializableOkHttpCookies) obj;
            okHttpCookie = cookies.getCookies();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return okHttpCookie;
    }

    /**
     * Returns null for null input or when writing fails. Otherwise it returns the hex form of the
     * serialized bytes.
     */
    public String serializeCookie(SerializableOkHttpCookies cookie) {
        if(cookie == null) {
            return null;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHex(os.toByteArray());
    }

    /**
     * Always returns a new list, which is empty for an unknown host. Order follows the
     * ConcurrentHashMap's iteration, which is not defined.
     */
    public List<Cookie> loadCookies(HttpUrl uri) {
        ArrayList<Cookie> ret = new ArrayList<Cookie>();
        if (cookieMap.containsKey(uri.host())) {
            Collection<Cookie> cookies = cookieMap.get(uri.host()).values();
            ret.addAll(cookies);
        }
        return ret;
    }

    /**
     * 生成缓存名称
     */
    public String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * Reads two characters per byte. "3A" gives (3 << 4) + 10 = 58. The string must have even
     * length, or charAt(i + 1) runs past the end.
     */
    public byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        int char1, char2;
        for (int i = 0; i < len; i += 2) {
            char1 = Character.digit(str.charAt(i), 16);
            char2 = Character.digit(str.charAt(i + 1), 16);
            data[i / 2] = (byte) ((char1 << 4) + char2);
        }
        return data;
    }

}
