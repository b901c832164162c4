package com.qualavan.base.models;

import com.qualavan.base.models.rtb.ExtField;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One ad the SDK has loaded. The ad service that fills it is not rebuilt here; it holds the
 * settings sent with the ad, keyed by name.
 */
public class AdgainAdUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, ExtField> settingMap = new HashMap<>();

    public HashMap<String, ExtField> getSettingMap() {
        return settingMap;
    }
}
