package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A radio or TV live channel; recordSwitch 1 means its past programmes can be played back.
 */
public class RTFLiveBean implements Parcelable {

    private String id;
    private String channelName;
    private String title;
    private String liveProgramName;
    private String url;
    private String shareUrl;
    private String coverImg;
    private String coverImg_s;
    private String roomId;
    private String createtime;
    private String otherUrl;
    private int type;
    private int linkType;
    private int chatType;
    private int chatRoomType;
    private int isBroadcastImg;
    private int shieldStatus;
    private int recordSwitch;

    public RTFLiveBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }

    public void setIsBroadcastImg(int isBroadcastImg) {
        this.isBroadcastImg = isBroadcastImg;
    }

    public int getShieldStatus() {
        return shieldStatus;
    }

    public boolean isOpenRecord() {
        return recordSwitch == 1;
    }

    public void setRecordSwitch(int recordSwitch) {
        this.recordSwitch = recordSwitch;
    }

    protected RTFLiveBean(Parcel in) {
        id = in.readString();
        channelName = in.readString();
        title = in.readString();
        liveProgramName = in.readString();
        url = in.readString();
        shareUrl = in.readString();
        coverImg = in.readString();
        coverImg_s = in.readString();
        roomId = in.readString();
        createtime = in.readString();
        otherUrl = in.readString();
        type = in.readInt();
        linkType = in.readInt();
        chatType = in.readInt();
        chatRoomType = in.readInt();
        isBroadcastImg = in.readInt();
        shieldStatus = in.readInt();
        recordSwitch = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(channelName);
        dest.writeString(title);
        dest.writeString(liveProgramName);
        dest.writeString(url);
        dest.writeString(shareUrl);
        dest.writeString(coverImg);
        dest.writeString(coverImg_s);
        dest.writeString(roomId);
        dest.writeString(createtime);
        dest.writeString(otherUrl);
        dest.writeInt(type);
        dest.writeInt(linkType);
        dest.writeInt(chatType);
        dest.writeInt(chatRoomType);
        dest.writeInt(isBroadcastImg);
        dest.writeInt(shieldStatus);
        dest.writeInt(recordSwitch);
    }

    public static final Creator<RTFLiveBean> CREATOR = new Creator<RTFLiveBean>() {
        @Override
        public RTFLiveBean createFromParcel(Parcel source) {
            return new RTFLiveBean(source);
        }

        @Override
        public RTFLiveBean[] newArray(int size) {
            return new RTFLiveBean[size];
        }
    };
}
