/*
 * Gives two map shapes for face verification requests: the plain base parameters for initialising,
 * and the same parameters plus "certifyId" for a status query.
 */
package com.dravator.basic.dao.model.params;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.HashMap;

@SuppressLint("ParcelCreator")
public class FaceVerifyParams extends BaseParam {
    public HashMap<String, String> getMapForInit() {
        return super.getMap();
    }

    public HashMap<String, String> getMapForInitNotNull() {
        // Returns exactly what getMapForInit returns; no entries are filtered here.
        return getMapForInit();
    }

    public HashMap<String, String> getMapForQuery(String certifyId) {
        HashMap<String, String> map = super.getMap();
        if (!TextUtils.isEmpty(certifyId)) {
            map.put("certifyId", certifyId);
        }
        return map;
    }

    public HashMap<String, String> getMapForQueryNotNull(String certifyId) {
        return getMapForQuery(certifyId);
    }
}
