package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A login through a third party (WeChat, QQ, Weibo ...): the platform, the user's ids and profile there, and the platform's access token.
 */
public class ThirdLoginParams extends BaseParam {

    private String platform;
    private String openId;
    private String unionId;
    private String nickname;
    private String headimg;
    private String sex;
    private String accessToken;
    private String deviceToken;

    public ThirdLoginParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (platform != null) {
            map.put("platform", platform);
        }
        if (openId != null) {
            map.put("openId", openId);
        }
        if (unionId != null) {
            map.put("unionId", unionId);
        }
        if (nickname != null) {
            map.put("nickname", nickname);
        }
        if (headimg != null) {
            map.put("headimg", headimg);
        }
        if (sex != null) {
            map.put("sex", sex);
        }
        if (accessToken != null) {
            map.put("accessToken", accessToken);
        }
        if (deviceToken != null) {
            map.put("deviceToken", deviceToken);
        }
        return map;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.platform);
        dest.writeString(this.openId);
        dest.writeString(this.unionId);
        dest.writeString(this.nickname);
        dest.writeString(this.headimg);
        dest.writeString(this.sex);
        dest.writeString(this.accessToken);
        dest.writeString(this.deviceToken);
    }

    protected ThirdLoginParams(Parcel in) {
        super(in);
        this.platform = in.readString();
        this.openId = in.readString();
        this.unionId = in.readString();
        this.nickname = in.readString();
        this.headimg = in.readString();
        this.sex = in.readString();
        this.accessToken = in.readString();
        this.deviceToken = in.readString();
    }

    public static final Parcelable.Creator<ThirdLoginParams> CREATOR = new Parcelable.Creator<ThirdLoginParams>() {
        @Override
        public ThirdLoginParams createFromParcel(Parcel source) {
            return new ThirdLoginParams(source);
        }

        @Override
        public ThirdLoginParams[] newArray(int size) {
            return new ThirdLoginParams[size];
        }
    };
}
