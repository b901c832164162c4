package com.alipay.alipaysecuritysdk.modules.x;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The default ColorLabelModule that ModuleRegistry creates: keeps the latest label of each kind (a
 * null label clears it).
 */
public class ColorLabelStore implements ColorLabelModule {
    private final Map<String, String> labels = new ConcurrentHashMap<>();

    @Override
    public void updateColorLabel(String kind, String label) {
        if (label == null) {
            labels.remove(kind);
        } else {
            labels.put(kind, label);
        }
    }
}
