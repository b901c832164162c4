package com.qualavan.base.models;

import com.qualavan.base.models.rtb.ExtField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * One ad the SDK has loaded. The ad service that fills it is not rebuilt here; it holds its own id,
 * the settings sent with the ad, keyed by name, and the id of the download of its app.
 */
public class AdgainAdUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String uuid = UUID.randomUUID().toString();
    private final HashMap<String, ExtField> settingMap = new HashMap<>();
    private long downloadId = -1;

    public String getUuid() {
        return uuid;
    }

    public HashMap<String, ExtField> getSettingMap() {
        return settingMap;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
