package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The audit messages of the user's media certifications: a page of them (list, pages), each one
 * an AuthInfoResponse too (the media, the time, the audit status "0" under review, "1" passed,
 * "2" refused, its reason, and whether it was read).
 */
public class AuthInfoResponse extends BaseResponse {

    /** readStatus of an audit message the user has not opened yet, and of one opened. */
    public static final String STATUS_UNREAD = "0";
    public static final String STATUS_READ = "1";

    private List<AuthInfoResponse> list;
    private int pages;
    private String id;
    private int mediaType;
    private String mediaName;
    private String mediaIconUrl;
    private String modifyTime;
    private String auditStatus;
    private String auditReason;
    private String readStatus;

    public AuthInfoResponse() {
    }

    public List<AuthInfoResponse> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public String getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaIconUrl() {
        return mediaIconUrl;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    protected AuthInfoResponse(Parcel in) {
        super(in);
        list = in.createTypedArrayList(CREATOR);
        pages = in.readInt();
        id = in.readString();
        mediaType = in.readInt();
        mediaName = in.readString();
        mediaIconUrl = in.readString();
        modifyTime = in.readString();
        auditStatus = in.readString();
        auditReason = in.readString();
        readStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(list);
        dest.writeInt(pages);
        dest.writeString(id);
        dest.writeInt(mediaType);
        dest.writeString(mediaName);
        dest.writeString(mediaIconUrl);
        dest.writeString(modifyTime);
        dest.writeString(auditStatus);
        dest.writeString(auditReason);
        dest.writeString(readStatus);
    }

    public static final Creator<AuthInfoResponse> CREATOR = new Creator<AuthInfoResponse>() {
        @Override
        public AuthInfoResponse createFromParcel(Parcel source) {
            return new AuthInfoResponse(source);
        }

        @Override
        public AuthInfoResponse[] newArray(int size) {
            return new AuthInfoResponse[size];
        }
    };
}
