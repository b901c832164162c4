/*
 * Builds signed request parameters. getMap fills a map held as a field with platform, an optional
 * timestamp, app key, device id and version, then signs the map's values and stores the result
 * under "signature". Subclasses call super.getMap and add more keys to the same map. Parcel
 * writing and the Parcel constructor move the map, the fields and the isAddTime flag in one fixed
 * order.
 */
package com.dravator.basic.dao.model.params;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.utils.Md5Utils2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.helper.AppInfo2;

@SuppressLint("ParcelCreator")
public class PublicCloudBaseParam implements Parcelable {

    protected HashMap<String, String> map;
    protected String siteId;
    protected String appId;
    protected long currentTimeMillis;
    protected String versionName;
    protected String platform;
    /**
     * Mixed into every signature as one more value to be sorted.
     */
    protected String salt = "YOUR_SIGNATURE_SALT";

    /**
     * When false, getMap adds no timestamp whatever currentTimeMillis holds.
     */
    private boolean isAddTime = true;

    public PublicCloudBaseParam() {
        map = new HashMap<>();
        siteId = AppThemeInstance.getInstance().getAppTheme().getSiteId();
        currentTimeMillis = System.currentTimeMillis();
    }

    // MD5 of all non-empty values (excluding "signature") plus the salt, sorted and concatenated
    private String createSignature(HashMap<String, String> map) {
        List<String> arr = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Only values are signed, not keys. Empty values are skipped, and "signature" is
            // skipped so that a signature left in the map by an earlier call does not feed into
            // the new one.
            if (!TextUtils.equals(entry.getKey(), "signature") && !TextUtils.isEmpty(map.get(entry.getKey())))
                arr.add(map.get(entry.getKey()));
        }
        arr.add(salt);
        // Sorting makes the result independent of HashMap iteration order. Example: values "k1",
        // "android" and "100" are joined as "100", "android", "k1" in natural String order, with
        // the salt placed at its own sorted position.
        Collections.sort(arr);
        StringBuffer md5Temp = new StringBuffer();
        for (String s : arr) {
            md5Temp.append(s);
        }
        return Md5Utils2.md5(md5Temp.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return appId;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public HashMap<String, String> getMap() {
        if (TextUtils.isEmpty(appId)) {
            // Falls back to a fixed app key when none has been set.
            appId = "YOUR_APP_KEY";
        }
        map.put("platform", "android");
        if (isAddTime && currentTimeMillis != -1) {
            // A value of 0 sends the time of this call, and -1 leaves "timestamp" out.
            map.put("timestamp", Long.toString(currentTimeMillis == 0 ? System.currentTimeMillis() : currentTimeMillis));
        }
        map.put("appKey", appId);
        map.put("devId", AppInfo2.getDeviceId());
        if (!TextUtils.isEmpty(versionName)) {
            map.put("versionName", versionName);
        }
        // Must stay last so the signature covers every entry put above; entries added after this,
        // as subclasses do, are not part of this call's signature.
        map.put("signature", createSignature(map));
        return map;
    }

    public HashMap<String, String> getMapNotNull() {
        HashMap<String, String> tempMap = new HashMap<>();
        HashMap<String, String> map = getMap();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (getMap().get(key) != null) {
                tempMap.put(key, map.get(key));
            }
        }
        return tempMap;
    }

    public String getSiteId() {
        return siteId;
    }

    public boolean isAddTime() {
        return isAddTime;
    }

    public void setAddTime(boolean addTime) {
        isAddTime = addTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(map);
        dest.writeString(siteId);
        dest.writeString(appId);
        dest.writeLong(currentTimeMillis);
        dest.writeString(versionName);
        dest.writeString(platform);
        dest.writeByte((byte) (isAddTime ? 1 : 0));
    }

    public PublicCloudBaseParam(Parcel in) {
        // Reads in the order writeToParcel writes, ending with the isAddTime byte, where any
        // non-zero value means true.
        map = (HashMap<String, String>) in.readSerializable();
        siteId = in.readString();
        appId = in.readString();
        currentTimeMillis = in.readLong();
        versionName = in.readString();
        platform = in.readString();
        isAddTime = in.readByte() != 0;
    }
}
