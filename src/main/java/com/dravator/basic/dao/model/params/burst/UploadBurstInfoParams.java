package com.dravator.basic.dao.model.params.burst;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One tip-off of the signed-in user: its pictures or video (file paths), title, text, place (name and "longitude,latitude") and contact phone.
 */
public class UploadBurstInfoParams extends BaseParam {

    private List<String> files = new ArrayList<>();
    private String phone;
    private String title;
    private String content;
    private String area;
    private String lonLat;

    public UploadBurstInfoParams() {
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLonLat() {
        return lonLat;
    }

    public void setLonLat(String lonLat) {
        this.lonLat = lonLat;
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
        if (area != null) {
            map.put("area", area);
        }
        if (lonLat != null) {
            map.put("lonLat", lonLat);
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
        dest.writeString(area);
        dest.writeString(lonLat);
    }

    protected UploadBurstInfoParams(Parcel in) {
        super(in);
        files = in.createStringArrayList();
        phone = in.readString();
        title = in.readString();
        content = in.readString();
        area = in.readString();
        lonLat = in.readString();
    }

    public static final Parcelable.Creator<UploadBurstInfoParams> CREATOR = new Parcelable.Creator<UploadBurstInfoParams>() {
        @Override
        public UploadBurstInfoParams createFromParcel(Parcel source) {
            return new UploadBurstInfoParams(source);
        }

        @Override
        public UploadBurstInfoParams[] newArray(int size) {
            return new UploadBurstInfoParams[size];
        }
    };
}
