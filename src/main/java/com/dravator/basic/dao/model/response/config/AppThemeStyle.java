package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The site's colours, one group per part of the app (site settings: style).
 */
public class AppThemeStyle implements Parcelable {

    private ThemeColor themeColor;
    private TopNavFont topNav;
    private ChannelNavFont channelNav;
    private FootNavFont footNav;
    private NewsListFont newsList;
    private PersonalFont personal;
    private RftFont rft;
    private WemediaFont wemedia;
    private ServeFont serve;
    private BgtListFont lighthouse;
    private SceneFont scene;

    public AppThemeStyle() {
    }

    public ThemeColor getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(ThemeColor themeColor) {
        this.themeColor = themeColor;
    }

    public TopNavFont getTopNav() {
        return topNav;
    }

    public void setTopNav(TopNavFont topNav) {
        this.topNav = topNav;
    }

    public ChannelNavFont getChannelNav() {
        return channelNav;
    }

    public void setChannelNav(ChannelNavFont channelNav) {
        this.channelNav = channelNav;
    }

    public FootNavFont getFootNav() {
        return footNav;
    }

    public void setFootNav(FootNavFont footNav) {
        this.footNav = footNav;
    }

    public NewsListFont getNewsList() {
        return newsList;
    }

    public void setNewsList(NewsListFont newsList) {
        this.newsList = newsList;
    }

    public PersonalFont getPersonal() {
        return personal;
    }

    public void setPersonal(PersonalFont personal) {
        this.personal = personal;
    }

    public RftFont getRft() {
        return rft;
    }

    public void setRft(RftFont rft) {
        this.rft = rft;
    }

    public WemediaFont getWemedia() {
        return wemedia;
    }

    public void setWemedia(WemediaFont wemedia) {
        this.wemedia = wemedia;
    }

    public ServeFont getServe() {
        return serve;
    }

    public void setServe(ServeFont serve) {
        this.serve = serve;
    }

    public BgtListFont getLighthouse() {
        return lighthouse;
    }

    public SceneFont getScene() {
        return scene;
    }

    public void setLighthouse(BgtListFont lighthouse) {
        this.lighthouse = lighthouse;
    }

    protected AppThemeStyle(Parcel in) {
        themeColor = (ThemeColor) in.readValue(getClass().getClassLoader());
        topNav = (TopNavFont) in.readValue(getClass().getClassLoader());
        channelNav = (ChannelNavFont) in.readValue(getClass().getClassLoader());
        footNav = (FootNavFont) in.readValue(getClass().getClassLoader());
        newsList = (NewsListFont) in.readValue(getClass().getClassLoader());
        personal = (PersonalFont) in.readValue(getClass().getClassLoader());
        rft = (RftFont) in.readValue(getClass().getClassLoader());
        wemedia = (WemediaFont) in.readValue(getClass().getClassLoader());
        serve = (ServeFont) in.readValue(getClass().getClassLoader());
        lighthouse = (BgtListFont) in.readValue(getClass().getClassLoader());
        scene = (SceneFont) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(themeColor);
        dest.writeValue(topNav);
        dest.writeValue(channelNav);
        dest.writeValue(footNav);
        dest.writeValue(newsList);
        dest.writeValue(personal);
        dest.writeValue(rft);
        dest.writeValue(wemedia);
        dest.writeValue(serve);
        dest.writeValue(lighthouse);
        dest.writeValue(scene);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppThemeStyle> CREATOR = new Creator<AppThemeStyle>() {
        @Override
        public AppThemeStyle createFromParcel(Parcel source) {
            return new AppThemeStyle(source);
        }

        @Override
        public AppThemeStyle[] newArray(int size) {
            return new AppThemeStyle[size];
        }
    };
}
