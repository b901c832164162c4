package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the duo cai bao request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class DuoCaiBaoParams extends BaseParam {

    private String isLogin;
    private String isRealName;
    private String isRealNameMiddleStr;
    private String isVerify;
    private String appUrl;

    public DuoCaiBaoParams() {
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getIsRealNameMiddleStr() {
        return isRealNameMiddleStr;
    }

    public void setIsRealNameMiddleStr(String isRealNameMiddleStr) {
        this.isRealNameMiddleStr = isRealNameMiddleStr;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (isLogin != null) {
            map.put("isLogin", isLogin);
        }
        if (isRealName != null) {
            map.put("isRealName", isRealName);
        }
        if (isRealNameMiddleStr != null) {
            map.put("isRealNameMiddleStr", isRealNameMiddleStr);
        }
        if (isVerify != null) {
            map.put("isVerify", isVerify);
        }
        if (appUrl != null) {
            map.put("appUrl", appUrl);
        }
        return map;
    }

    protected DuoCaiBaoParams(Parcel in) {
        super(in);
        isLogin = in.readString();
        isRealName = in.readString();
        isRealNameMiddleStr = in.readString();
        isVerify = in.readString();
        appUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(isLogin);
        dest.writeString(isRealName);
        dest.writeString(isRealNameMiddleStr);
        dest.writeString(isVerify);
        dest.writeString(appUrl);
    }

    public static final Creator<DuoCaiBaoParams> CREATOR = new Creator<DuoCaiBaoParams>() {
        @Override
        public DuoCaiBaoParams createFromParcel(Parcel source) {
            return new DuoCaiBaoParams(source);
        }

        @Override
        public DuoCaiBaoParams[] newArray(int size) {
            return new DuoCaiBaoParams[size];
        }
    };
}
