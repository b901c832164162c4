package app.device;

import java.util.List;

/** The device and app fields that DeviceInfoHelper collects for ad requests. */
public class DeviceInfoData {
    private String brand;
    private String model;
    private String osVersion;
    private String userAgent;
    private String appName;
    private String screenSize;
    private String appVersion;
    private String packageName;
    private String oaid;
    private String oaidMd5;
    private String vaid;
    private String vaidMd5;
    private String aaid;
    private String aaidMd5;
    private int screenWidth;
    private int screenHeight;
    private int densityDpi;
    private boolean largeScreen;
    private String country;
    private String language;
    private String bootMark;
    private String updateMark;
    private String hwidVersion;
    private String huaweiAppMarketVersion;
    private String androidId;
    private String androidIdMd5;
    private double longitude;
    private double latitude;
    private String carrier;
    private String imei;
    private String imeiMd5;
    private List<Integer> installedAppIds;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOaidMd5(String oaidMd5) {
        this.oaidMd5 = oaidMd5;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setVaidMd5(String vaidMd5) {
        this.vaidMd5 = vaidMd5;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setAaidMd5(String aaidMd5) {
        this.aaidMd5 = aaidMd5;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public void setLargeScreen(boolean largeScreen) {
        this.largeScreen = largeScreen;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBootMark(String bootMark) {
        this.bootMark = bootMark;
    }

    public void setUpdateMark(String updateMark) {
        this.updateMark = updateMark;
    }

    public void setHwidVersion(String hwidVersion) {
        this.hwidVersion = hwidVersion;
    }

    public void setHuaweiAppMarketVersion(String huaweiAppMarketVersion) {
        this.huaweiAppMarketVersion = huaweiAppMarketVersion;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAndroidIdMd5(String androidIdMd5) {
        this.androidIdMd5 = androidIdMd5;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setInstalledAppIds(List<Integer> installedAppIds) {
        this.installedAppIds = installedAppIds;
    }
}
