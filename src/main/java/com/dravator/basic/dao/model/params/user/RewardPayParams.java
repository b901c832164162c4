/*
 * Builds the parameter map for a reward payment request and carries the same fields across a
 * Parcel. Callers fill the fields through the setters. getMap then lays them over the base
 * parameters and adds a signature computed from all of them. writeToParcel and the Parcel
 * constructor move the seven fields in one fixed order, after the base class's own fields. The
 * payClient entry is a class constant, so every map built here sends "2" for it.
 */
package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

import app.helper.CacheCipher;

public class RewardPayParams extends BaseParam {

    /**
     * Static and final, so it is neither a setter target nor parcelled, and every instance sends
     * the same value.
     */
    private static final String payClient = "2";

    private String userId;
    private String price;
    private String channel;
    private String objectId;
    private String objectType;
    private String cashType;
    private String payTypeEnum;

    public String getCashType() {
        return cashType;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public HashMap<String, String> getMap() {
        // The entries are put into a new map built from the base map, so the map that
        // super.getMap() returns is left unchanged by the puts below.
        HashMap<String, String> map = new HashMap<>(super.getMap());
        // Fields that were never set go in as null values, which HashMap accepts, so the key is
        // still present in the request.
        map.put("userId", userId);
        map.put("payClient", payClient);
        map.put("objId", objectId);
        map.put("money", price);
        map.put("payTypeEnum", payTypeEnum);
        map.put("cashType", cashType);
        map.put("channel", channel);
        map.put("objectType", objectType);
        // signature over a copy of all parameters
        map.put("un", CacheCipher.encrypt(new HashMap<>(map)));
        // The signature covers only the keys put before it, so a new parameter must be added above
        // the "un" step or it will be sent unsigned.
        return map;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getPayTypeEnum() {
        return payTypeEnum;
    }

    public void setPayTypeEnum(String payTypeEnum) {
        this.payTypeEnum = payTypeEnum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first, which matches super(in) reading them first in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.userId);
        dest.writeString(this.price);
        dest.writeString(this.channel);
        dest.writeString(this.objectId);
        dest.writeString(this.objectType);
        dest.writeString(this.cashType);
        dest.writeString(this.payTypeEnum);
    }

    public RewardPayParams() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so swapping any two reads or writes shifts
     * values into the wrong fields.
     */
    public RewardPayParams(Parcel in) {
        super(in);
        this.userId = in.readString();
        this.price = in.readString();
        this.channel = in.readString();
        this.objectId = in.readString();
        this.objectType = in.readString();
        this.cashType = in.readString();
        this.payTypeEnum = in.readString();
    }

    public static final Parcelable.Creator<RewardPayParams> CREATOR = new Parcelable.Creator<RewardPayParams>() {
        @Override
        public RewardPayParams createFromParcel(Parcel source) {
            return new RewardPayParams(source);
        }

        @Override
        public RewardPayParams[] newArray(int size) {
            return new RewardPayParams[size];
        }
    };
}
