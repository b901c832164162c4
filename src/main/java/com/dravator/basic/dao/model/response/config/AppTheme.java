/*
 * Holds the app's theme and layout configuration so it can be passed between components as a
 * Parcelable. The fields cover list and image styling, footer items, guide pages, personal center
 * settings and a free-form options JSON object. writeToParcel defines one field order, and both
 * the Parcel constructor and readFromParcel must read in that same order. The options object is
 * parcelled as JSON text and parsed back on reading. Setting imageRadian through its setter also
 * updates a flag on the application object.
 */
package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AppTheme implements Parcelable {
    public static final int FOOT_ACR_HAVE = 1;
    private String toolType;
    private AppThemeStyle style;
    private String version;
    private String siteId;
    private String shareAppId;
    private int footAcr;
    private String footToolScope;
    private List<FootListBean> footList;
    private String apiSign;
    private List<String> attrList;
    private List<String> desktopIconList;
    private String baseUrl;
    private int darkMode;
    //    个性化配置新加值
    private int listviewType;
    private String listviewRatio;
    private int listStyle;
    private int imageRadian;
    private int splitLine;
    private int playBtPosition;
    private int carouselType;
    private int isOpenHpb;
    private String hpbUrl;

    //    引导页
    private List<String> guidePageImg;

    //    引导页是否开启
    private int isOpenGuide;

    //个人中心配置
    private PersonalCenterConfig personalCenterConfig;

    // The site's named options and feature switches (app.helper.SiteConfig, AppFeatureSwitch)
    private JsonObject options;

    /**
     * There is no setter. Within this class, options is assigned only when reading from a Parcel.
     */
    public JsonObject getOptions() {
        return options;
    }

    public PersonalCenterConfig getPersonalCenterConfig() {
        return personalCenterConfig;
    }

    public void setPersonalCenterConfig(PersonalCenterConfig personalCenterConfig) {
        this.personalCenterConfig = personalCenterConfig;
    }

    public int getIsOpenGuide() {
        return isOpenGuide;
    }

    public void setIsOpenGuide(int isOpenGuide) {
        this.isOpenGuide = isOpenGuide;
    }

    public int getCarouselType() {
        return carouselType;
    }

    public void setCarouselType(int carouselType) {
        this.carouselType = carouselType;
    }

    public int getIsOpenHpb() {
        return isOpenHpb;
    }

    public void setIsOpenHpb(int isOpenHpb) {
        this.isOpenHpb = isOpenHpb;
    }

    public String getHpbUrl() {
        return hpbUrl;
    }

    public void setHpbUrl(String hpbUrl) {
        this.hpbUrl = hpbUrl;
    }

    public List<String> getGuidePageImg() {
        return guidePageImg;
    }

    public void setGuidePageImg(List<String> guidePageImg) {
        this.guidePageImg = guidePageImg;
    }

    public int getPlayBtPosition() {
        return playBtPosition;
    }

    public void setPlayBtPosition(int playBtPosition) {
        this.playBtPosition = playBtPosition;
    }


    public int getImageRadian() {
        return imageRadian;
    }

    /**
     * The setter also switches round images on in BaseApplication, but only for the value 1, so 2
     * or 0 switches them off. The Parcel readers assign the field directly and do not update this
     * flag.
     */
    public void setImageRadian(int imageRadian) {
        this.imageRadian = imageRadian;
        BaseApplication.instance().setRoundImg(imageRadian == 1);
    }

    public int getSplitLine() {
        return splitLine;
    }

    public void setSplitLine(int splitLine) {
        this.splitLine = splitLine;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }


    public int getListviewType() {
        return listviewType;
    }

    public void setListviewType(int listviewType) {
        this.listviewType = listviewType;
    }

    public String getListviewRatio() {
        return listviewRatio;
    }

    public void setListviewRatio(String listviewRatio) {
        this.listviewRatio = listviewRatio;
    }


    public int getDarkMode() {
        return darkMode;
    }

    public void setDarkMode(int darkMode) {
        this.darkMode = darkMode;
    }

    public List<String> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<String> attrList) {
        this.attrList = attrList;
    }

    public List<String> getDesktopIconList() {
        return desktopIconList;
    }

    public void setDesktopIconList(List<String> desktopIconList) {
        this.desktopIconList = desktopIconList;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public AppThemeStyle getStyle() {
        return style;
    }

    public void setStyle(AppThemeStyle style) {
        this.style = style;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** The app id that shared links carry (shareAppId), so a shared page knows the app. */
    public String getShareAppId() {
        return shareAppId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getFootAcr() {
        return footAcr;
    }

    public void setFootAcr(int footAcr) {
        this.footAcr = footAcr;
    }

    public String getFootToolScope() {
        return footToolScope;
    }

    public void setFootToolScope(String footToolScope) {
        this.footToolScope = footToolScope;
    }

    public List<FootListBean> getFootList() {
        return footList;
    }

    public void setFootList(List<FootListBean> footList) {
        this.footList = footList;
    }

    public String getApiSign() {
        return apiSign;
    }

    public void setApiSign(String apiSign) {
        this.apiSign = apiSign;
    }

    /**
     * Not written to the Parcel, so any copy restored from a Parcel starts with false whatever the
     * original held.
     */
    public boolean hasUpdate=false;

    /**
     * Names the play button position codes 1 to 5. The numbers do not follow screen order, for
     * example 2 is bottom left and 4 is top left. SOURCE retention means the annotation exists
     * only at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayBtnPos {
        /**
         * 中间
         */
        int CENTER = 1;
        /**
         * 左上方
         */
        int LEFT_TOP = 4;
        /**
         * 右上方
         */
        int RIGHT_TOP = 3;
        /**
         * 左下方
         */
        int BOTTOM_LEFT = 2;
        /**
         * 右下方
         */
        int BOTTOM_RIGHT = 5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the Parcel format. A new field must be appended at the same position
     * here, in readFromParcel and in the Parcel constructor, or every later field reads garbage.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toolType);
        // writeParcelable records the object's class with its contents, and a null style is
        // written as null and read back as null.
        dest.writeParcelable(this.style, flags);
        dest.writeString(this.version);
        dest.writeString(this.siteId);
        dest.writeInt(this.footAcr);
        dest.writeString(this.footToolScope);
        // Written as a typed list, so the readers rebuild it through FootListBean.CREATOR rather
        // than through a class loader.
        dest.writeTypedList(this.footList);
        dest.writeString(this.apiSign);
        dest.writeStringList(this.attrList);
        dest.writeStringList(this.desktopIconList);
        dest.writeString(this.baseUrl);
        dest.writeInt(this.darkMode);

        dest.writeInt(this.listviewType);
        dest.writeString(this.listviewRatio);
        dest.writeInt(this.listStyle);
        dest.writeInt(this.imageRadian);
        dest.writeInt(this.splitLine);
        dest.writeInt(this.playBtPosition);
        dest.writeInt(this.carouselType);
        dest.writeInt(this.isOpenHpb);
        dest.writeString(this.hpbUrl);
        dest.writeStringList(this.guidePageImg);
        dest.writeInt(this.isOpenGuide);
        dest.writeParcelable(this.personalCenterConfig,flags);
        // JsonObject is not Parcelable, so it is written as its JSON text. A null object is
        // written as a null string, which lets the readers restore null.
        dest.writeString(this.options == null ? null : this.options.toString());
        dest.writeString(this.shareAppId);

    }

    /**
     * Refills an existing instance from a Parcel. It repeats the constructor's reads step for
     * step, so both must change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.toolType = source.readString();
        // The class loader passed here is the one used to find the parcelled class when the object
        // is recreated.
        this.style = source.readParcelable(AppThemeStyle.class.getClassLoader());
        this.version = source.readString();
        this.siteId = source.readString();
        this.footAcr = source.readInt();
        this.footToolScope = source.readString();
        this.footList = source.createTypedArrayList(FootListBean.CREATOR);
        this.apiSign = source.readString();
        this.attrList = source.createStringArrayList();
        this.desktopIconList = source.createStringArrayList();
        this.baseUrl = source.readString();
        this.darkMode = source.readInt();

        this.listviewType = source.readInt();
        this.listviewRatio = source.readString();
        this.listStyle = source.readInt();
        this.imageRadian = source.readInt();
        this.splitLine = source.readInt();
        this.playBtPosition = source.readInt();
        this.carouselType = source.readInt();
        this.isOpenHpb = source.readInt();
        this.hpbUrl = source.readString();
        this.guidePageImg = source.createStringArrayList();
        this.isOpenGuide = source.readInt();
        this.personalCenterConfig = source.readParcelable(PersonalCenterConfig.class.getClassLoader());
        String options = source.readString();
        // Reverses the write: null text gives null options, and text such as {"a":1} is parsed
        // back into an equal object. getAsJsonObject throws if the text is not a JSON object.
        this.options = options == null ? null : JsonParser.parseString(options).getAsJsonObject();
        this.shareAppId = source.readString();
    }

    public AppTheme() {
    }

    /**
     * Same read sequence as readFromParcel. CREATOR uses this constructor, so this is the path
     * taken when the system recreates the object.
     */
    public AppTheme(Parcel in) {
        this.toolType = in.readString();
        this.style = in.readParcelable(AppThemeStyle.class.getClassLoader());
        this.version = in.readString();
        this.siteId = in.readString();
        this.footAcr = in.readInt();
        this.footToolScope = in.readString();
        this.footList = in.createTypedArrayList(FootListBean.CREATOR);
        this.apiSign = in.readString();
        this.attrList = in.createStringArrayList();
        this.desktopIconList = in.createStringArrayList();
        this.baseUrl = in.readString();
        this.darkMode = in.readInt();
        this.listviewType = in.readInt();
        this.listviewRatio = in.readString();
        this.listStyle = in.readInt();
        this.imageRadian = in.readInt();
        this.splitLine = in.readInt();
        this.playBtPosition = in.readInt();
        this.carouselType = in.readInt();
        this.isOpenHpb = in.readInt();
        this.hpbUrl = in.readString();
        this.guidePageImg = in.createStringArrayList();
        this.isOpenGuide = in.readInt();
        this.personalCenterConfig = in.readParcelable(PersonalCenterConfig.class.getClassLoader());
        String options = in.readString();
        this.options = options == null ? null : JsonParser.parseString(options).getAsJsonObject();
        this.shareAppId = in.readString();
    }

    /**
     * Required by Parcelable. It builds each instance through the Parcel constructor, not
     * readFromParcel.
     */
    public static final Creator<AppTheme> CREATOR = new Creator<AppTheme>() {
        @Override
        public AppTheme createFromParcel(Parcel source) {
            return new AppTheme(source);
        }

        @Override
        public AppTheme[] newArray(int size) {
            return new AppTheme[size];
        }
    };

    /**
     * The constant names are lowercase, so looking one up with valueOf needs the exact lowercase
     * spelling, and an unknown name throws IllegalArgumentException.
     */
    public enum ToolType {
        news, logo, navImage, personal, burst, epaper, search, channel, wemedia, topic, scene, newScene, video, navCenter, rft, serve, addChannel,
        // 新加类型
        politic,//问政
        paipai,//POC拍拍
        showlive,//POC秀场
        community,//小区
        lighthouse,//灯塔
        bbs,//大家谈
        personal2,//个人中心
        scan,//扫一扫
        livehood,//随手拍
        weather,//天气
        wish,//热线
        qmp,//下载安卓
        outlink,//自定义链接
        lingfuli//领福利
    }
}
