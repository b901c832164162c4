package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tapped push message, handed from the splash to the main screen, which opens its content
 * (NavigationUtils.openNotifyMessage).
 */
public class NotifyMessage implements Parcelable {

    private String id;
    private int contentType;
    private int listpattern;
    private int isChild;
    private String title;
    private String pubUrl;
    private String msgType;
    private String msgCode;
    private String messageId;
    private String content;
    private String type;
    private String createtime;
    private String pushId;
    private String detailJsonPath;

    public NotifyMessage() {
    }

    protected NotifyMessage(Parcel in) {
        id = in.readString();
        contentType = in.readInt();
        listpattern = in.readInt();
        isChild = in.readInt();
        title = in.readString();
        pubUrl = in.readString();
        msgType = in.readString();
        msgCode = in.readString();
        messageId = in.readString();
        content = in.readString();
        type = in.readString();
        createtime = in.readString();
        pushId = in.readString();
        detailJsonPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(contentType);
        dest.writeInt(listpattern);
        dest.writeInt(isChild);
        dest.writeString(title);
        dest.writeString(pubUrl);
        dest.writeString(msgType);
        dest.writeString(msgCode);
        dest.writeString(messageId);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(createtime);
        dest.writeString(pushId);
        dest.writeString(detailJsonPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getListpattern() {
        return listpattern;
    }

    public void setListpattern(int listpattern) {
        this.listpattern = listpattern;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }
}
