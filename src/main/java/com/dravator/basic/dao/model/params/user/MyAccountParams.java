package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The signed-in user, whose account is asked for, and the client type.
 */
public class MyAccountParams extends BaseParam {

    private int clientType;

    public MyAccountParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("clientType", String.valueOf(clientType));
        return map;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.clientType);
    }

    protected MyAccountParams(Parcel in) {
        super(in);
        this.clientType = in.readInt();
    }

    public static final Parcelable.Creator<MyAccountParams> CREATOR = new Parcelable.Creator<MyAccountParams>() {
        @Override
        public MyAccountParams createFromParcel(Parcel source) {
            return new MyAccountParams(source);
        }

        @Override
        public MyAccountParams[] newArray(int size) {
            return new MyAccountParams[size];
        }
    };
}
