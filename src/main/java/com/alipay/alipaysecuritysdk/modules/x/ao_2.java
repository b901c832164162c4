package com.alipay.alipaysecuritysdk.modules.x;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The default ak_2 module that ai_2 creates: keeps the latest label of each kind (a null label
 * clears it).
 */
public class ao_2 implements ak_2 {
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
