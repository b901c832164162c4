package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.io.Serializable;
import java.util.List;

import json.GsonHolder;

/**
 * A style card (a block of a channel's list with its own layout): its kind (cardType, newsType,
 * showType and the typography switches), its title and pictures, and what it shows (content
 * items, channels, navigation entries, picture carousel, TV channels and the other card data).
 */
public class StyleCardBean implements Serializable, Parcelable {

    private List<StyleCardActivityBean> activityList;

    /** The path of the JSON file that holds the card's content list (card types 7 and 8). */
    private String jsonPath;
    private String id;
    private String title;
    private String channelCode;
    private String channelId;
    private String fromChannelName;
    private String description;
    private String headImg;
    private String imageTitle;
    private String logo;
    private int logoRes;
    private int cardType;
    private int newsType;
    private int showType;
    private int combinationType;
    private int roll;
    private int isShowTitle;
    private String iconSize;
    private int readNum;
    private int showCloseBtn;
    private int showMore;
    private int typographyNum;
    private int typographyStyles;
    private boolean substation;
    private List<NewsItemBean> contentList;
    private List<ChannelBean> channelBeans;
    private List<NavigationCardBean> navigationCardList;
    private List<PhotoCarouselCardBean> photoCarouselCardBeans;
    private List<MultiTvChannelBean> broatcastBeanList;
    private List<CityInfoPortBean> cityInfoPortBeans;
    private List<CloudRctBean> cloudRctmentBeans;
    private List<MinshengBean> minshengBeans;
    private LifeCircleDataBean lifeCircleDataBean;
    private List<LifeCircleTopicBean> lifeCircleTopicBeanList;

    public StyleCardBean() {
    }

    public static final Creator<StyleCardBean> CREATOR = new Creator<StyleCardBean>() {
        @Override
        public StyleCardBean createFromParcel(Parcel in) {
            return GsonHolder.getSingletonGson().fromJson(in.readString(), StyleCardBean.class);
        }

        @Override
        public StyleCardBean[] newArray(int size) {
            return new StyleCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The card travels as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHolder.getSingletonGson().toJson(this));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFromChannelName() {
        return fromChannelName;
    }

    public void setFromChannelName(String fromChannelName) {
        this.fromChannelName = fromChannelName;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getCombinationType() {
        return combinationType;
    }

    public void setCombinationType(int combinationType) {
        this.combinationType = combinationType;
    }

    public int getRoll() {
        return roll;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public int getIsShowTitle() {
        return isShowTitle;
    }

    public void setIsShowTitle(int isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public String getIconSize() {
        return iconSize;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getShowCloseBtn() {
        return showCloseBtn;
    }

    public void setShowCloseBtn(int showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public int getShowMore() {
        return showMore;
    }

    public void setShowMore(int showMore) {
        this.showMore = showMore;
    }

    public int getTypographyNum() {
        return typographyNum;
    }

    public void setTypographyNum(int typographyNum) {
        this.typographyNum = typographyNum;
    }

    public int getTypographyStyles() {
        return typographyStyles;
    }

    public void setTypographyStyles(int typographyStyles) {
        this.typographyStyles = typographyStyles;
    }

    public boolean isSubstation() {
        return substation;
    }

    public void setSubstation(boolean substation) {
        this.substation = substation;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<NewsItemBean> contentList) {
        this.contentList = contentList;
    }

    public List<ChannelBean> getChannelBeans() {
        return channelBeans;
    }

    public void setChannelBeans(List<ChannelBean> channelBeans) {
        this.channelBeans = channelBeans;
    }

    public List<NavigationCardBean> getNavigationCardList() {
        return navigationCardList;
    }

    public void setNavigationCardList(List<NavigationCardBean> navigationCardList) {
        this.navigationCardList = navigationCardList;
    }

    public List<PhotoCarouselCardBean> getPhotoCarouselCardBeans() {
        return photoCarouselCardBeans;
    }

    public void setPhotoCarouselCardBeans(List<PhotoCarouselCardBean> photoCarouselCardBeans) {
        this.photoCarouselCardBeans = photoCarouselCardBeans;
    }

    public List<MultiTvChannelBean> getBroatcastBeanList() {
        return broatcastBeanList;
    }

    public void setBroatcastBeanList(List<MultiTvChannelBean> broatcastBeanList) {
        this.broatcastBeanList = broatcastBeanList;
    }

    public List<CityInfoPortBean> getCityInfoPortBeans() {
        return cityInfoPortBeans;
    }

    public void setCityInfoPortBeans(List<CityInfoPortBean> cityInfoPortBeans) {
        this.cityInfoPortBeans = cityInfoPortBeans;
    }

    public List<CloudRctBean> getCloudRctmentBeans() {
        return cloudRctmentBeans;
    }

    public void setCloudRctmentBeans(List<CloudRctBean> cloudRctmentBeans) {
        this.cloudRctmentBeans = cloudRctmentBeans;
    }

    public List<MinshengBean> getMinshengBeans() {
        return minshengBeans;
    }

    public void setMinshengBeans(List<MinshengBean> minshengBeans) {
        this.minshengBeans = minshengBeans;
    }

    public List<LifeCircleTopicBean> getLifeCircleTopicBeanList() {
        return lifeCircleTopicBeanList;
    }

    public LifeCircleDataBean getLifeCircleDataBean() {
        return lifeCircleDataBean;
    }

    public void setLifeCircleDataBean(LifeCircleDataBean lifeCircleDataBean) {
        this.lifeCircleDataBean = lifeCircleDataBean;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public List<StyleCardActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<StyleCardActivityBean> activityList) {
        this.activityList = activityList;
    }
}
