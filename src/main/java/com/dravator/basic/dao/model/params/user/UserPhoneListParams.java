package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of the messages sent to the user's phone.
 */
public class UserPhoneListParams extends BaseParam {

    private String phone;
    private int pageNum;
    private int pageSize;

    public UserPhoneListParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (phone != null) {
            map.put("phone", phone);
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.phone);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
    }

    protected UserPhoneListParams(Parcel in) {
        super(in);
        this.phone = in.readString();
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Parcelable.Creator<UserPhoneListParams> CREATOR = new Parcelable.Creator<UserPhoneListParams>() {
        @Override
        public UserPhoneListParams createFromParcel(Parcel source) {
            return new UserPhoneListParams(source);
        }

        @Override
        public UserPhoneListParams[] newArray(int size) {
            return new UserPhoneListParams[size];
        }
    };
}
