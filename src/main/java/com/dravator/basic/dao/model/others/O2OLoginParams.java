/*
 * Login request parameters that add up to three optional values (application, ryredirect, appKey)
 * to the CommonParams map and then store an encrypted value of the whole map under "un". The
 * Parcel constructor, readFromParcel and writeToParcel each handle the parent's fields first and
 * then these three strings in one fixed order. Any new field must be added to all three in the
 * same position.
 */
package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.dao.model.params.subscribe.CommonParams;

import java.util.HashMap;

import app.helper.CacheCipher;

public class O2OLoginParams extends CommonParams {

    public static final Parcelable.Creator<O2OLoginParams> CREATOR = new Parcelable.Creator<O2OLoginParams>() {
        @Override
        public O2OLoginParams createFromParcel(Parcel in) {
            return new O2OLoginParams(in);
        }

        @Override
        public O2OLoginParams[] newArray(int size) {
            return new O2OLoginParams[size];
        }
    };
    private String application;
    private String ryredirect;
    private String appKey;

    public O2OLoginParams() {
        super();
    }

    public O2OLoginParams(Parcel in) {
        super(in);
        application = in.readString();
        ryredirect = in.readString();
        appKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getApplication() {
        return application;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        // Each optional field is added only when non-empty, so a null or "" value leaves its key
        // out instead of sending an empty value.
        if (!TextUtils.isEmpty(application)) {
            map.put("application", application);
        }
        if (!TextUtils.isEmpty(ryredirect)) {
            map.put("ryredirect", ryredirect);
        }
        if (!TextUtils.isEmpty(appKey)) {
            map.put("appKey", appKey);
        }
        // Runs after the optional keys are added, so CacheCipher encrypts them along with the
        // parent's entries.
        map.put("un", CacheCipher.encrypt(new HashMap<>(map)));
        return map;
    }

    public String getRyredirect() {
        return ryredirect;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        application = in.readString();
        ryredirect = in.readString();
        appKey = in.readString();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setRyredirect(String ryredirect) {
        this.ryredirect = ryredirect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(application);
        dest.writeString(ryredirect);
        dest.writeString(appKey);
    }

    /**
     * Implicitly calls the no-argument CommonParams constructor before setting appKey; application
     * and ryredirect stay null until their setters are called.
     */
    public O2OLoginParams(String appKey) {
        this.appKey = appKey;
    }
}
