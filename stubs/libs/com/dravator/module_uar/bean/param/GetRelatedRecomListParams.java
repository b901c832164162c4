/*
 * Stand-in for the user-action-report module's request of related recommendations
 * (com.dravator.module_uar, not in the tree): the item they are related to, the page size, and
 * who asks.
 */
package com.dravator.module_uar.bean.param;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRelatedRecomListParams implements Parcelable {

    private String contentId;
    private String channelId;
    private String keyword;
    private int pageSize;
    private String userId;
    private String deviceId;
    private String clientId;
    private String appId;
    private String siteId;
    private String osVersion;

    public GetRelatedRecomListParams() {
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    protected GetRelatedRecomListParams(Parcel in) {
        contentId = in.readString();
        channelId = in.readString();
        keyword = in.readString();
        pageSize = in.readInt();
        userId = in.readString();
        deviceId = in.readString();
        clientId = in.readString();
        appId = in.readString();
        siteId = in.readString();
        osVersion = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(channelId);
        dest.writeString(keyword);
        dest.writeInt(pageSize);
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(clientId);
        dest.writeString(appId);
        dest.writeString(siteId);
        dest.writeString(osVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetRelatedRecomListParams> CREATOR = new Creator<GetRelatedRecomListParams>() {
        @Override
        public GetRelatedRecomListParams createFromParcel(Parcel source) {
            return new GetRelatedRecomListParams(source);
        }

        @Override
        public GetRelatedRecomListParams[] newArray(int size) {
            return new GetRelatedRecomListParams[size];
        }
    };
}
