/*
 * Carries the settings of the location-picking page between Android components as a Parcelable:
 * selection theme color, nearby-place range, the two empty-list layouts, the keyword-highlight
 * flag and the map's current position. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types, or every later field is read from the wrong
 * bytes.
 */
package com.dravator.lbsamap.locationPoint.LocationPointSelect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

import com.amap.api.maps.model.LatLng;

/**
 * 配置定位选点页面的数据
 */

public class LocationPageConfig implements Parcelable {
    /**
     * 选中颜色值
     */
    private
    @ColorRes
    int themeColor;
    /**
     * 选点页面附近地址范围值
     */
    private long poiBoundDistance;
    /**
     * 选点页面空布局视图
     */
    private
    @LayoutRes
    int mapPoiEmptyLayoutRes;
    /**
     * 关键字搜索空布局视图
     */
    private
    @LayoutRes
    int keySearchPoiEmptyLayoutRes;
    /**
     * 是否需要将关键字高亮
     */
    private boolean needKeyWordHightLight;
    /**
     * 地图当前位置
     */
    private LatLng locationLatLng;

    /**
     * Leaves every field at its Java default: zero color and layout ids, zero distance,
     * highlighting off and a null position.
     */
    public LocationPageConfig() {

    }

    public int getKeySearchPoiEmptyLayoutRes() {
        return keySearchPoiEmptyLayoutRes;
    }

    public LatLng getLocationLatLng() {
        return locationLatLng;
    }

    public int getMapPoiEmptyLayoutRes() {
        return mapPoiEmptyLayoutRes;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that no special objects, such as file descriptors, are written into
        // the parcel.
        return 0;
    }

    public long getPoiBoundDistance() {
        return poiBoundDistance;
    }

    /**
     * Android looks up this static field by name to rebuild instances; it delegates to the Parcel
     * constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<LocationPageConfig> CREATOR = new Creator<LocationPageConfig>() {
        @Override
        public LocationPageConfig createFromParcel(Parcel in) {
            return new LocationPageConfig(in);
        }

        @Override
        public LocationPageConfig[] newArray(int size) {
            return new LocationPageConfig[size];
        }
    };

    public int getThemeColor() {
        return themeColor;
    }

    public boolean isNeedKeyWordHightLight() {
        return needKeyWordHightLight;
    }

    public void setNeedKeyWordHightLight(boolean needKeyWordHightLight) {
        this.needKeyWordHightLight = needKeyWordHightLight;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, long, int, int, byte, parcelable, and the constructor below
        // reads in exactly this order.
        dest.writeInt(this.themeColor);
        dest.writeLong(this.poiBoundDistance);
        dest.writeInt(this.mapPoiEmptyLayoutRes);
        dest.writeInt(this.keySearchPoiEmptyLayoutRes);
        // A Parcel stores this boolean as one byte, 1 or 0.
        dest.writeByte(this.needKeyWordHightLight ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.locationLatLng, flags);
    }

    public LocationPageConfig(Parcel in) {
        this.themeColor = in.readInt();
        this.poiBoundDistance = in.readLong();
        this.mapPoiEmptyLayoutRes = in.readInt();
        this.keySearchPoiEmptyLayoutRes = in.readInt();
        // Any nonzero byte reads back as true.
        this.needKeyWordHightLight = in.readByte() != 0;
        // The LatLng class loader lets the parcel instantiate the position; a null position
        // written above comes back as null.
        this.locationLatLng = in.readParcelable(LatLng.class.getClassLoader());
    }
}
