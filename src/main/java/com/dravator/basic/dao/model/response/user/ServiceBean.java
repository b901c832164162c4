package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.ui.common.NamedIcon;

/**
 * A service (an entry of the service list).
 */
public class ServiceBean implements Serializable, Parcelable, NamedIcon {

    private String id;
    private String name;
    private String servicename;
    private String description;
    private String icon;
    private String url;
    private String createtime;
    private String builtinCode;
    private String nativeCode;
    private String miniProgramId;
    private String miniProgramHomePage;
    private String mCoverImg_s;
    private int type;
    private int loginState;

    public ServiceBean() {
    }

    protected ServiceBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        servicename = in.readString();
        description = in.readString();
        icon = in.readString();
        url = in.readString();
        createtime = in.readString();
        builtinCode = in.readString();
        nativeCode = in.readString();
        miniProgramId = in.readString();
        miniProgramHomePage = in.readString();
        mCoverImg_s = in.readString();
        type = in.readInt();
        loginState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(servicename);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(createtime);
        dest.writeString(builtinCode);
        dest.writeString(nativeCode);
        dest.writeString(miniProgramId);
        dest.writeString(miniProgramHomePage);
        dest.writeString(mCoverImg_s);
        dest.writeInt(type);
        dest.writeInt(loginState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceBean> CREATOR = new Creator<ServiceBean>() {
        @Override
        public ServiceBean createFromParcel(Parcel in) {
            return new ServiceBean(in);
        }

        @Override
        public ServiceBean[] newArray(int size) {
            return new ServiceBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getBuiltinCode() {
        return builtinCode;
    }

    public void setBuiltinCode(String builtinCode) {
        this.builtinCode = builtinCode;
    }

    public String getNativeCode() {
        return nativeCode;
    }

    public void setNativeCode(String nativeCode) {
        this.nativeCode = nativeCode;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramHomePage() {
        return miniProgramHomePage;
    }

    public void setMiniProgramHomePage(String miniProgramHomePage) {
        this.miniProgramHomePage = miniProgramHomePage;
    }

    public String getmCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }
}
