package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The reply of the leader detail request: the leader's name, level, picture and job introduction,
 * whether the tabs show, and where the leader's news come from (source 2: the leader's channel,
 * otherwise the content under the leader's label code).
 */
public class LeaderDetailBean extends BaseResponse {

    private String id;
    private String leaderName;
    private String administrativeLevel;
    private String leaderIcon;
    private String jobIntroduction;
    private int isShowDetail;
    private int source;
    private String channelId;
    private String channelCode;
    private String code;

    public LeaderDetailBean() {
    }

    public String getId() {
        return id;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getAdministrativeLevel() {
        return administrativeLevel;
    }

    public String getLeaderIcon() {
        return leaderIcon;
    }

    public String getJobIntroduction() {
        return jobIntroduction;
    }

    public int getIsShowDetail() {
        return isShowDetail;
    }

    public int getSource() {
        return source;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCode() {
        return code;
    }

    protected LeaderDetailBean(Parcel in) {
        super(in);
        id = in.readString();
        leaderName = in.readString();
        administrativeLevel = in.readString();
        leaderIcon = in.readString();
        jobIntroduction = in.readString();
        isShowDetail = in.readInt();
        source = in.readInt();
        channelId = in.readString();
        channelCode = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(leaderName);
        dest.writeString(administrativeLevel);
        dest.writeString(leaderIcon);
        dest.writeString(jobIntroduction);
        dest.writeInt(isShowDetail);
        dest.writeInt(source);
        dest.writeString(channelId);
        dest.writeString(channelCode);
        dest.writeString(code);
    }

    public static final Creator<LeaderDetailBean> CREATOR = new Creator<LeaderDetailBean>() {
        @Override
        public LeaderDetailBean createFromParcel(Parcel source) {
            return new LeaderDetailBean(source);
        }

        @Override
        public LeaderDetailBean[] newArray(int size) {
            return new LeaderDetailBean[size];
        }
    };
}
