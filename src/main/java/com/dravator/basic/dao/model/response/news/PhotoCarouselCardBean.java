package com.dravator.basic.dao.model.response.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One entry of a picture carousel or multi-channel style card: what it shows (title, cover) and
 * where a tap leads (sourceType 1 the news item, 2 the channel, 3 the URL).
 */
public class PhotoCarouselCardBean implements MultiItemEntity {

    private int showData;

    private String id;
    private String title;
    private String description;
    private String coverImg;
    private String coverImg_s;
    private String url;
    private int sourceType;
    private int resourceType;
    private int dynamicCardType;
    private String channelId;
    private String channelName;
    private String channelCode;
    private int showMore;
    private int itemType;
    private NewsItemBean newsItemBean;
    private List<NewsItemBean> list;
    private NewsMultiChannelCityPlateListBean cityPlateList;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getDynamicCardType() {
        return dynamicCardType;
    }

    public void setDynamicCardType(int dynamicCardType) {
        this.dynamicCardType = dynamicCardType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getShowMore() {
        return showMore;
    }

    public void setShowMore(int showMore) {
        this.showMore = showMore;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public NewsItemBean getNewsItemBean() {
        return newsItemBean;
    }

    public void setNewsItemBean(NewsItemBean newsItemBean) {
        this.newsItemBean = newsItemBean;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

    /** The picture a carousel shows: the cover. */
    public String getCarouselImg() {
        return coverImg_s;
    }

    public String getCarouselTitle() {
        return title;
    }

    public String getCarouselDesc() {
        return description;
    }

    public NewsMultiChannelCityPlateListBean getCityPlateList() {
        return cityPlateList;
    }

    public void setCityPlateList(NewsMultiChannelCityPlateListBean cityPlateList) {
        this.cityPlateList = cityPlateList;
    }

    public int getShowData() {
        return showData;
    }

    public void setShowData(int showData) {
        this.showData = showData;
    }
}
