package com.dravator.basic.dao.model.params.shot;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One shot (a photo or video post) of the signed-in user: its pictures or video (file paths), title, text, place and contact phone.
 */
public class ShotSubmitParams extends BaseParam {

    private List<String> files = new ArrayList<>();
    private String phone;
    private String title;
    private String content;
    private String address;

    public ShotSubmitParams() {
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (phone != null) {
            map.put("phone", phone);
        }
        if (title != null) {
            map.put("title", title);
        }
        if (content != null) {
            map.put("content", content);
        }
        if (address != null) {
            map.put("address", address);
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(files);
        dest.writeString(phone);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(address);
    }

    protected ShotSubmitParams(Parcel in) {
        super(in);
        files = in.createStringArrayList();
        phone = in.readString();
        title = in.readString();
        content = in.readString();
        address = in.readString();
    }

    public static final Parcelable.Creator<ShotSubmitParams> CREATOR = new Parcelable.Creator<ShotSubmitParams>() {
        @Override
        public ShotSubmitParams createFromParcel(Parcel source) {
            return new ShotSubmitParams(source);
        }

        @Override
        public ShotSubmitParams[] newArray(int size) {
            return new ShotSubmitParams[size];
        }
    };
}
