package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A radio or TV program of a channel.
 */
public class ProgramBean implements Parcelable {

    private String id;
    private String channelId;
    private String code;
    private String programName;
    private String cover;
    private String cover_s;
    private String shareUrl;
    private String roomId;
    private int type;
    private int isLiving;
    private int chatType;
    private int chatRoomType;
    private boolean select;

    public ProgramBean() {
    }

    public String getId() {
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCode() {
        return code;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_s() {
        return cover_s;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public int getIsLiving() {
        return isLiving;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    protected ProgramBean(Parcel in) {
        id = in.readString();
        channelId = in.readString();
        code = in.readString();
        programName = in.readString();
        cover = in.readString();
        cover_s = in.readString();
        shareUrl = in.readString();
        roomId = in.readString();
        type = in.readInt();
        isLiving = in.readInt();
        chatType = in.readInt();
        chatRoomType = in.readInt();
        select = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(channelId);
        dest.writeString(code);
        dest.writeString(programName);
        dest.writeString(cover);
        dest.writeString(cover_s);
        dest.writeString(shareUrl);
        dest.writeString(roomId);
        dest.writeInt(type);
        dest.writeInt(isLiving);
        dest.writeInt(chatType);
        dest.writeInt(chatRoomType);
        dest.writeByte(select ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ProgramBean> CREATOR = new Creator<ProgramBean>() {
        @Override
        public ProgramBean createFromParcel(Parcel source) {
            return new ProgramBean(source);
        }

        @Override
        public ProgramBean[] newArray(int size) {
            return new ProgramBean[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
