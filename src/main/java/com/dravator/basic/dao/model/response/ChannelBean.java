package com.dravator.basic.dao.model.response;

import com.dravator.basic.dao.model.others.CityTreeNode;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A channel (a tab of the news list, a radio/TV channel, a city ...), as the channel APIs and the site's channel JSON return it: where its list comes from (jsonPath, sourceType "inner"/"other", otherSite/otherChannel), how it shows, and its child channels.
 */
public class ChannelBean implements Parcelable, CityTreeNode {

    private String icon;
    /** The reply status when the channel comes alone from the server (200: found). */
    private int status;
    private String startDate;
    private String endDate;

    private String id;
    private String name;
    private String alias;
    private String description;
    private String thumb;
    private String logo;
    private String logoTwo;
    private String bgImg;
    private String linkUrl;
    private String longCode;
    private String jsonPath;
    private String channelInfoJsonPath;
    private String styleCardJsonPath;
    private String carouselJsonPath;
    private String versionPath;
    private String sourceType;
    private String otherSite;
    private String otherChannel;
    private String otherChannelId;
    private String pid;
    private String virtualName;
    private String cityGroupId;
    private String communityId;
    private int channelType;
    private int contentType;
    private int rftType;
    private int index;
    private int isFixed;
    private int isDefaultSub;
    private int isShowSub;
    private int isshow;
    private int isOpenRecommend;
    private int isSubShowAll;
    private int subChannelShowStyle;
    private int cityOrderIndex;
    private boolean virtual;
    private boolean selected;
    private boolean mainSelected;
    private boolean fromCityChannel;
    private List<ChannelBean> children;
    private List<ChannelBean> subChannelList;

    public ChannelBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoTwo() {
        return logoTwo;
    }

    public void setLogoTwo(String logoTwo) {
        this.logoTwo = logoTwo;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLongCode() {
        return longCode;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getChannelInfoJsonPath() {
        return channelInfoJsonPath;
    }

    public void setChannelInfoJsonPath(String channelInfoJsonPath) {
        this.channelInfoJsonPath = channelInfoJsonPath;
    }

    public String getStyleCardJsonPath() {
        return styleCardJsonPath;
    }

    public void setStyleCardJsonPath(String styleCardJsonPath) {
        this.styleCardJsonPath = styleCardJsonPath;
    }

    public String getCarouselJsonPath() {
        return carouselJsonPath;
    }

    public void setCarouselJsonPath(String carouselJsonPath) {
        this.carouselJsonPath = carouselJsonPath;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public void setVersionPath(String versionPath) {
        this.versionPath = versionPath;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOtherSite() {
        return otherSite;
    }

    public void setOtherSite(String otherSite) {
        this.otherSite = otherSite;
    }

    public String getOtherChannel() {
        return otherChannel;
    }

    public void setOtherChannel(String otherChannel) {
        this.otherChannel = otherChannel;
    }

    public String getOtherChannelId() {
        return otherChannelId;
    }

    public void setOtherChannelId(String otherChannelId) {
        this.otherChannelId = otherChannelId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVirtualName() {
        return virtualName;
    }

    public void setVirtualName(String virtualName) {
        this.virtualName = virtualName;
    }

    public String getCityGroupId() {
        return cityGroupId;
    }

    public void setCityGroupId(String cityGroupId) {
        this.cityGroupId = cityGroupId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getRftType() {
        return rftType;
    }

    public void setRftType(int rftType) {
        this.rftType = rftType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public int getIsDefaultSub() {
        return isDefaultSub;
    }

    public void setIsDefaultSub(int isDefaultSub) {
        this.isDefaultSub = isDefaultSub;
    }

    public int getIsShowSub() {
        return isShowSub;
    }

    public void setIsShowSub(int isShowSub) {
        this.isShowSub = isShowSub;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public int getIsOpenRecommend() {
        return isOpenRecommend;
    }

    public void setIsOpenRecommend(int isOpenRecommend) {
        this.isOpenRecommend = isOpenRecommend;
    }

    public int getIsSubShowAll() {
        return isSubShowAll;
    }

    public void setIsSubShowAll(int isSubShowAll) {
        this.isSubShowAll = isSubShowAll;
    }

    public int getSubChannelShowStyle() {
        return subChannelShowStyle;
    }

    public void setSubChannelShowStyle(int subChannelShowStyle) {
        this.subChannelShowStyle = subChannelShowStyle;
    }

    public int getCityOrderIndex() {
        return cityOrderIndex;
    }

    public void setCityOrderIndex(int cityOrderIndex) {
        this.cityOrderIndex = cityOrderIndex;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMainSelected() {
        return mainSelected;
    }

    public void setMainSelected(boolean mainSelected) {
        this.mainSelected = mainSelected;
    }

    public boolean isFromCityChannel() {
        return fromCityChannel;
    }

    public void setFromCityChannel(boolean fromCityChannel) {
        this.fromCityChannel = fromCityChannel;
    }

    /** Its depth in the city picker's tree. */
    private int level;

    @Override
    public String getTreeNodeName() {
        return name;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean isHasSubTree() {
        return children != null && !children.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends CityTreeNode> List<T> getSubTree() {
        return (List<T>) children;
    }

    public List<ChannelBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChannelBean> children) {
        this.children = children;
    }

    public List<ChannelBean> getSubChannelList() {
        return subChannelList;
    }

    public void setSubChannelList(List<ChannelBean> subChannelList) {
        this.subChannelList = subChannelList;
    }

    /** A tab's channel known by its link code only ("innerPage:alias-X" ...). */
    public ChannelBean(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public ChannelBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
    
    public boolean isOpenRecommend() {
        return isOpenRecommend == 1;
    }
    
    /**
     * A copy of this channel (its child lists are shared).
     */
    public ChannelBean copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new ChannelBean(parcel);
        } finally {
            parcel.recycle();
        }
    }
    
    @Override
    public ChannelBean clone() {
        return copy();
    }
    
    protected ChannelBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        alias = in.readString();
        description = in.readString();
        thumb = in.readString();
        logo = in.readString();
        logoTwo = in.readString();
        bgImg = in.readString();
        linkUrl = in.readString();
        longCode = in.readString();
        jsonPath = in.readString();
        channelInfoJsonPath = in.readString();
        styleCardJsonPath = in.readString();
        carouselJsonPath = in.readString();
        versionPath = in.readString();
        sourceType = in.readString();
        otherSite = in.readString();
        otherChannel = in.readString();
        otherChannelId = in.readString();
        pid = in.readString();
        virtualName = in.readString();
        cityGroupId = in.readString();
        communityId = in.readString();
        channelType = in.readInt();
        contentType = in.readInt();
        rftType = in.readInt();
        index = in.readInt();
        isFixed = in.readInt();
        isDefaultSub = in.readInt();
        isShowSub = in.readInt();
        isshow = in.readInt();
        isOpenRecommend = in.readInt();
        isSubShowAll = in.readInt();
        subChannelShowStyle = in.readInt();
        cityOrderIndex = in.readInt();
        virtual = in.readByte() != 0;
        selected = in.readByte() != 0;
        mainSelected = in.readByte() != 0;
        fromCityChannel = in.readByte() != 0;
        children = (List<ChannelBean>) in.readValue(getClass().getClassLoader());
        subChannelList = (List<ChannelBean>) in.readValue(getClass().getClassLoader());
        icon = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(description);
        dest.writeString(thumb);
        dest.writeString(logo);
        dest.writeString(logoTwo);
        dest.writeString(bgImg);
        dest.writeString(linkUrl);
        dest.writeString(longCode);
        dest.writeString(jsonPath);
        dest.writeString(channelInfoJsonPath);
        dest.writeString(styleCardJsonPath);
        dest.writeString(carouselJsonPath);
        dest.writeString(versionPath);
        dest.writeString(sourceType);
        dest.writeString(otherSite);
        dest.writeString(otherChannel);
        dest.writeString(otherChannelId);
        dest.writeString(pid);
        dest.writeString(virtualName);
        dest.writeString(cityGroupId);
        dest.writeString(communityId);
        dest.writeInt(channelType);
        dest.writeInt(contentType);
        dest.writeInt(rftType);
        dest.writeInt(index);
        dest.writeInt(isFixed);
        dest.writeInt(isDefaultSub);
        dest.writeInt(isShowSub);
        dest.writeInt(isshow);
        dest.writeInt(isOpenRecommend);
        dest.writeInt(isSubShowAll);
        dest.writeInt(subChannelShowStyle);
        dest.writeInt(cityOrderIndex);
        dest.writeByte(virtual ? (byte) 1 : (byte) 0);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeByte(mainSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(fromCityChannel ? (byte) 1 : (byte) 0);
        dest.writeValue(children);
        dest.writeValue(subChannelList);
        dest.writeString(icon);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(status);
    }

    /** A channel is the one of its alias (as the code finds channels), a parceled copy too. */
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ChannelBean && alias != null && alias.equals(((ChannelBean) o).alias);
    }

    @Override
    public int hashCode() {
        return alias == null ? System.identityHashCode(this) : alias.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            return new ChannelBean(source);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isSuccess() {
        return 200 == status;
    }
}
