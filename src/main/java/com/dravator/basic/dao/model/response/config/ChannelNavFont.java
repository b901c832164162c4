package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colours of the channel bar (site settings style.channelNav).
 */
public class ChannelNavFont implements Parcelable {

    private String defaultColor;
    private String activeColor;
    private String subChannelDefaultColor;
    private String subChannelDefaultBgColor;
    private String underLineColor;

    public ChannelNavFont() {
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getActiveColor() {
        return activeColor;
    }

    public void setActiveColor(String activeColor) {
        this.activeColor = activeColor;
    }

    public String getSubChannelDefaultColor() {
        return subChannelDefaultColor;
    }

    public void setSubChannelDefaultColor(String subChannelDefaultColor) {
        this.subChannelDefaultColor = subChannelDefaultColor;
    }

    public String getSubChannelDefaultBgColor() {
        return subChannelDefaultBgColor;
    }

    public void setSubChannelDefaultBgColor(String subChannelDefaultBgColor) {
        this.subChannelDefaultBgColor = subChannelDefaultBgColor;
    }

    public String getUnderLineColor() {
        return underLineColor;
    }

    protected ChannelNavFont(Parcel in) {
        defaultColor = in.readString();
        activeColor = in.readString();
        subChannelDefaultColor = in.readString();
        subChannelDefaultBgColor = in.readString();
        underLineColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultColor);
        dest.writeString(activeColor);
        dest.writeString(subChannelDefaultColor);
        dest.writeString(subChannelDefaultBgColor);
        dest.writeString(underLineColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelNavFont> CREATOR = new Creator<ChannelNavFont>() {
        @Override
        public ChannelNavFont createFromParcel(Parcel source) {
            return new ChannelNavFont(source);
        }

        @Override
        public ChannelNavFont[] newArray(int size) {
            return new ChannelNavFont[size];
        }
    };
}
