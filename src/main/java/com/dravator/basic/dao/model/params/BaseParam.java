/*
 * Base for request parameter objects. The constructor snapshots site, device, version, time and
 * user identity into fields, and getMap writes them into a HashMap held as a field. Subclasses
 * call getMap and add their own keys to that same map, and entries stay in it across calls. The
 * Parcel constructor, readFromParcel and writeToParcel move the map and every field in one fixed
 * order.
 */
package com.dravator.basic.dao.model.params;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.util.HashMap;
import java.util.Iterator;

import app.helper.AppInfo2;
import app.helper.SiteConfig;

/**
 * Lint is suppressed because this class declares no CREATOR; concrete subclasses such as IdParam
 * declare their own.
 */
@SuppressLint("ParcelCreator")
public class BaseParam implements Parcelable {

    /**
     * Holds the request entries; the default constructor may already put "us" here before getMap
     * is ever called.
     */
    protected HashMap<String, String> map;

    protected String siteId;
    protected String appId;
    public String userId;
    protected String apiSign;
    /**
     * A value of -1 tells getMap to leave the timestamp out, and 0 tells it to send the time of
     * the getMap call instead of the construction time.
     */
    protected long currentTimeMillis;
    protected String versionName;
    protected String platform;

    public BaseParam() {
        map = new HashMap<>();
        siteId = AppThemeInstance.getInstance().getAppTheme().getSiteId();
        currentTimeMillis = System.currentTimeMillis();
        appId = AppInfo2.getDeviceId();
        platform = "android";
        versionName = DensityUtils.getVersionName(AppContextProvider.getContext());
        apiSign = AppThemeInstance.getInstance().getAppTheme().getApiSign();
        LocalDataManager dataManager = new LocalDataManager(AppContextProvider.getContext());
        // The id from stored user info is used first; the UserManager2 id is a fallback only when
        // that info is null or its id is empty.
        UserInfoBean userInfoBean = dataManager.getUserInfo();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getId())) {
            userId = userInfoBean.getId();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = UserManager2.getInstance().getUserId();
        }
        // Attach the logged-in user's "us" value, except on version 2.2.8 when checkStoreMarket is true
        if (SiteConfig.isSiteOption51()) {
            String currentVersion = AppContextProvider.getAppVersion(AppContextProvider.getContext());
            boolean has300Version = AppThemeInstance.getInstance().checkStoreMarket(AppContextProvider.getContext());
            if (!(currentVersion.equals("2.2.8") && has300Version)) {
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getId())) {
                    String us = userInfoBean.getUs();
                    if (!TextUtils.isEmpty(us)) {
                        map.put("us", us);
                    }
                }
            }
        }
    }

    public BaseParam(Parcel in) {
        // Reads must follow the write order in writeToParcel exactly; any mismatch shifts every
        // later value into the wrong field.
        map = (HashMap<String, String>) in.readSerializable();
        siteId = in.readString();
        appId = in.readString();
        userId = in.readString();
        apiSign = in.readString();
        currentTimeMillis = in.readLong();
        versionName = in.readString();
        platform = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApiSign() {
        return apiSign;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public HashMap<String, String> getMap() {
        // These fixed keys are put again on every call, so setters used between calls, such as
        // setApiSign or setSiteId, take effect on the next getMap.
        map.put("appId", appId);
        map.put("siteId", siteId);
        map.put("platform", platform);
        map.put("versionName", versionName);
        map.put("apiSign", apiSign);
        if (currentTimeMillis != -1) {
            // Example: after setCurrentTimeMillis(0) the value sent is System.currentTimeMillis()
            // at this moment; after setCurrentTimeMillis(-1) the key is not written on this call.
            map.put("currentTimeMillis", Long.toString(currentTimeMillis == 0 ? System.currentTimeMillis() : currentTimeMillis));
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        // Here "us" is read again from stored user info under the site option, without the version
        // check that the constructor applies.
        if (SiteConfig.isSiteOption51()) {
            LocalDataManager dataManager = new LocalDataManager(AppContextProvider.getContext());
            UserInfoBean userInfoBean = dataManager.getUserInfo();
            if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getId())) {
                String us = userInfoBean.getUs();
                if (!TextUtils.isEmpty(us)) {
                    map.put("us", us);
                }
            }
        }
        return map;
    }

    public HashMap<String, String> getMapNotNull() {
        HashMap<String, String> tempMap = new HashMap<>();
        // HashMap allows null values, so keys such as appId or versionName may map to null. Only
        // non-null entries are copied into a new map, and the field map is left unchanged.
        HashMap<String, String> map = getMap();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (map.get(key) != null) {
                tempMap.put(key, map.get(key));
            }
        }
        return tempMap;
    }

    public String getSiteId() {
        return siteId;
    }

    public void readFromParcel(Parcel in) {
        map = (HashMap<String, String>) in.readSerializable();
        siteId = in.readString();
        appId = in.readString();
        userId = in.readString();
        apiSign = in.readString();
        currentTimeMillis = in.readLong();
        versionName = in.readString();
        platform = in.readString();
    }

    public void setApiSign(String apiSign) {
        this.apiSign = apiSign;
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
        dest.writeString(userId);
        dest.writeString(apiSign);
        dest.writeLong(currentTimeMillis);
        dest.writeString(versionName);
        dest.writeString(platform);
    }

}
