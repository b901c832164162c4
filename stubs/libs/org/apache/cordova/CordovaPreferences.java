// Stand-in for Apache Cordova (org.apache.cordova, not served here), the web host that the JS SDK
// pages run in. It is a plain host: it shows the page in a system WebView and gives plugins their
// activity, preferences and permission checks; no JavaScript bridge is rebuilt.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

public class CordovaPreferences {

    private final Map<String, String> prefs = new HashMap<>();

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(), value);
    }

    public void set(String name, boolean value) {
        set(name, String.valueOf(value));
    }

    public String getString(String name, String defaultValue) {
        String value = prefs.get(name.toLowerCase());
        return value != null ? value : defaultValue;
    }
}
