package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a top navigation bar (site settings: footList[].topNav.navList): what it opens (toolType), its title, icon and link.
 */
public class NavListBean implements Parcelable {

    private String toolType;
    private String name;
    private String icon;
    private String outLinkCode;
    private String channelType;
    private int layout;
    private int isClick;

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOutLinkCode() {
        return outLinkCode;
    }

    public void setOutLinkCode(String outLinkCode) {
        this.outLinkCode = outLinkCode;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public NavListBean() {
    }
    
    public NavListBean(String toolType) {
        this.toolType = toolType;
    }
    
    /**
     * How a channel item of the top bar shows the channels (channelType).
     */
    public enum ChannelType {
        pull, level, title
    }
    
    protected NavListBean(Parcel in) {
        toolType = in.readString();
        name = in.readString();
        icon = in.readString();
        outLinkCode = in.readString();
        channelType = in.readString();
        layout = in.readInt();
        isClick = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toolType);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(outLinkCode);
        dest.writeString(channelType);
        dest.writeInt(layout);
        dest.writeInt(isClick);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavListBean> CREATOR = new Creator<NavListBean>() {
        @Override
        public NavListBean createFromParcel(Parcel source) {
            return new NavListBean(source);
        }

        @Override
        public NavListBean[] newArray(int size) {
            return new NavListBean[size];
        }
    };
}
