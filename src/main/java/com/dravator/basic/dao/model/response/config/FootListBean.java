package com.dravator.basic.dao.model.response.config;

import com.dravator.basic.dao.model.response.ChannelBean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One bottom tab of the site settings (footList): what it opens (toolType), its title, icon, channel, link and top bar.
 */
public class FootListBean implements Parcelable {

    private String toolType;
    private String name;
    private String icon;
    private String iconActive;
    private String channelId;
    private String outLinkCode;
    private int footType;
    private int channelShow;
    private int wemediaType;
    private List<String> tplAndTop;
    private TopNavFont topNav;
    private List<ChannelBean> channelList;

    public FootListBean() {
    }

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

    /**
     * The tab's channels, when the site info lists them with the tab.
     */
    public List<ChannelBean> getChannelList() {
        return channelList;
    }

    /**
     * The tab's icon while it is selected.
     */
    public String getIconActive() {
        return iconActive;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOutLinkCode() {
        return outLinkCode;
    }

    public void setOutLinkCode(String outLinkCode) {
        this.outLinkCode = outLinkCode;
    }

    public int getFootType() {
        return footType;
    }

    public void setFootType(int footType) {
        this.footType = footType;
    }

    public int getChannelShow() {
        return channelShow;
    }

    public void setChannelShow(int channelShow) {
        this.channelShow = channelShow;
    }

    public int getWemediaType() {
        return wemediaType;
    }

    public void setWemediaType(int wemediaType) {
        this.wemediaType = wemediaType;
    }

    public List<String> getTplAndTop() {
        return tplAndTop;
    }

    public void setTplAndTop(List<String> tplAndTop) {
        this.tplAndTop = tplAndTop;
    }

    public TopNavFont getTopNav() {
        return topNav;
    }

    public void setTopNav(TopNavFont topNav) {
        this.topNav = topNav;
    }

    protected FootListBean(Parcel in) {
        toolType = in.readString();
        name = in.readString();
        icon = in.readString();
        iconActive = in.readString();
        channelId = in.readString();
        outLinkCode = in.readString();
        footType = in.readInt();
        channelShow = in.readInt();
        wemediaType = in.readInt();
        tplAndTop = (List<String>) in.readValue(getClass().getClassLoader());
        topNav = (TopNavFont) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toolType);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(iconActive);
        dest.writeString(channelId);
        dest.writeString(outLinkCode);
        dest.writeInt(footType);
        dest.writeInt(channelShow);
        dest.writeInt(wemediaType);
        dest.writeValue(tplAndTop);
        dest.writeValue(topNav);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FootListBean> CREATOR = new Creator<FootListBean>() {
        @Override
        public FootListBean createFromParcel(Parcel source) {
            return new FootListBean(source);
        }

        @Override
        public FootListBean[] newArray(int size) {
            return new FootListBean[size];
        }
    };
}
