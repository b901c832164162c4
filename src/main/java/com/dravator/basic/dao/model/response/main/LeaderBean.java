package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A leader of the leaders' pages: name, level, pictures, introduction and the channel of their news.
 */
public class LeaderBean implements Parcelable {

    private String id;
    private String leaderName;
    private String administrativeLevel;
    private String leaderIcon;
    private String leaderListIcon;
    private String coverImg;
    private String introduction;
    private String channelCode;

    public LeaderBean() {
    }

    protected LeaderBean(Parcel in) {
        id = in.readString();
        leaderName = in.readString();
        administrativeLevel = in.readString();
        leaderIcon = in.readString();
        leaderListIcon = in.readString();
        coverImg = in.readString();
        introduction = in.readString();
        channelCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(leaderName);
        dest.writeString(administrativeLevel);
        dest.writeString(leaderIcon);
        dest.writeString(leaderListIcon);
        dest.writeString(coverImg);
        dest.writeString(introduction);
        dest.writeString(channelCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaderBean> CREATOR = new Creator<LeaderBean>() {
        @Override
        public LeaderBean createFromParcel(Parcel in) {
            return new LeaderBean(in);
        }

        @Override
        public LeaderBean[] newArray(int size) {
            return new LeaderBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getAdministrativeLevel() {
        return administrativeLevel;
    }

    public void setAdministrativeLevel(String administrativeLevel) {
        this.administrativeLevel = administrativeLevel;
    }

    public String getLeaderIcon() {
        return leaderIcon;
    }

    public void setLeaderIcon(String leaderIcon) {
        this.leaderIcon = leaderIcon;
    }

    public String getLeaderListIcon() {
        return leaderListIcon;
    }

    public void setLeaderListIcon(String leaderListIcon) {
        this.leaderListIcon = leaderListIcon;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
