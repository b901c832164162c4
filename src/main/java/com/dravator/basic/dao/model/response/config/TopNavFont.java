package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The top bar of the site settings: its colours (style.topNav) and, for one bottom tab, its items (footList[].topNav).
 */
public class TopNavFont implements Parcelable {

    private String defaultColor;
    private String searchFontColor;
    private String searchBgColor;
    private List<NavListBean> navList;

    public TopNavFont() {
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getSearchFontColor() {
        return searchFontColor;
    }

    public void setSearchFontColor(String searchFontColor) {
        this.searchFontColor = searchFontColor;
    }

    public String getSearchBgColor() {
        return searchBgColor;
    }

    public void setSearchBgColor(String searchBgColor) {
        this.searchBgColor = searchBgColor;
    }

    public List<NavListBean> getNavList() {
        return navList;
    }

    public void setNavList(List<NavListBean> navList) {
        this.navList = navList;
    }

    protected TopNavFont(Parcel in) {
        defaultColor = in.readString();
        searchFontColor = in.readString();
        searchBgColor = in.readString();
        navList = (List<NavListBean>) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultColor);
        dest.writeString(searchFontColor);
        dest.writeString(searchBgColor);
        dest.writeValue(navList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopNavFont> CREATOR = new Creator<TopNavFont>() {
        @Override
        public TopNavFont createFromParcel(Parcel source) {
            return new TopNavFont(source);
        }

        @Override
        public TopNavFont[] newArray(int size) {
            return new TopNavFont[size];
        }
    };
}
