package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push message the user got: its title and text, its time (or the time it was scheduled for,
 * isTiming 1), and what it opens (type "1" its own page, else the content of contentId or the
 * url).
 */
public class PushMsgChildEntity implements Parcelable {

    private String id;
    private String type;
    private String title;
    private String content;
    private String contentId;
    private int contentType;
    private String url;
    private String createtime;
    private int isTiming;
    private String timing;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getIsTiming() {
        return isTiming;
    }

    public String getTiming() {
        return timing;
    }

    public PushMsgChildEntity() {
    }

    protected PushMsgChildEntity(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        content = in.readString();
        contentId = in.readString();
        contentType = in.readInt();
        url = in.readString();
        createtime = in.readString();
        isTiming = in.readInt();
        timing = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(contentId);
        dest.writeInt(contentType);
        dest.writeString(url);
        dest.writeString(createtime);
        dest.writeInt(isTiming);
        dest.writeString(timing);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushMsgChildEntity> CREATOR = new Creator<PushMsgChildEntity>() {
        @Override
        public PushMsgChildEntity createFromParcel(Parcel in) {
            return new PushMsgChildEntity(in);
        }

        @Override
        public PushMsgChildEntity[] newArray(int size) {
            return new PushMsgChildEntity[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
