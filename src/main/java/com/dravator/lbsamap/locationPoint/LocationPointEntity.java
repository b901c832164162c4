/*
 * Parcelable value object for a picked location: name, province, city, district-level name,
 * snippet and coordinates. The activity builds it from POI results and returns it as the result.
 * getFullAddress builds a combined address once and caches it in addressInfo, which is also
 * written to the parcel.
 */
package com.dravator.lbsamap.locationPoint;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LocationPointEntity implements Parcelable {
    private String addressName;
    private String addressInfo;
    private String provinceName;
    private String cityName;
    private String adName;
    private String addresSnippet;
    private double latitude;
    private double longitude;

    /**
     * When addressInfo is empty, joins province, city, adName and snippet without separators,
     * skipping null or empty parts, then caches the result. For example, "P", null, "A" and "S"
     * give "PAS". If every part is empty the result is "" and is rebuilt on each call. The 5 is
     * only the builder's starting capacity.
     */
    public String getFullAddress() {
        if (TextUtils.isEmpty(addressInfo)) {
            StringBuilder builder = new StringBuilder(5);
            builder.append(TextUtils.isEmpty(provinceName) ? "" : provinceName);
            builder.append(TextUtils.isEmpty(cityName) ? "" : cityName);
            builder.append(TextUtils.isEmpty(adName) ? "" : adName);
            builder.append(TextUtils.isEmpty(addresSnippet) ? "" : addresSnippet);
            addressInfo = builder.toString();
        }
        return addressInfo;
    }

    public String getAddressName() {
        return addressName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAddresSnippet(String addresSnippet) {
        this.addresSnippet = addresSnippet;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LocationPointEntity{addressName='");
        builder.append(addressName);
        builder.append('\'');
        builder.append(", addressInfo='");
        builder.append(addressInfo);
        builder.append('\'');
        builder.append(", provinceName='");
        builder.append(provinceName);
        builder.append('\'');
        builder.append(", cityName='");
        builder.append(cityName);
        builder.append('\'');
        builder.append(", adName='");
        builder.append(adName);
        builder.append('\'');
        builder.append(", addresSnippet='");
        builder.append(addresSnippet);
        builder.append('\'');
        builder.append(", latitude=");
        builder.append(latitude);
        builder.append(", longitude=");
        builder.append(longitude);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Strings start null and coordinates 0.0 until the setters run.
     */
    public LocationPointEntity() {
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings then two doubles; the Parcel constructor must read them in exactly this
     * order, so adding a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressName);
        dest.writeString(addressInfo);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeString(addresSnippet);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Required by Parcelable so the entity can be rebuilt from bundles and intent extras.
     */
    public static final Creator<LocationPointEntity> CREATOR = new Creator<LocationPointEntity>() {
        @Override
        public LocationPointEntity createFromParcel(Parcel source) {
            return new LocationPointEntity(source);
        }

        @Override
        public LocationPointEntity[] newArray(int size) {
            return new LocationPointEntity[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them, addressInfo included, so a cached
     * full address survives the round trip.
     */
    public LocationPointEntity(Parcel in) {
        this.addressName = in.readString();
        this.addressInfo = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.adName = in.readString();
        this.addresSnippet = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }
}
