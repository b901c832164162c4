package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

/**
 * One media certification application as it was sent (the fields of ApplyMediaParams), with the
 * files it carried and the names of its groups.
 */
public class ApplyRecordBean {

    private String mediaId;
    private int mediaType;
    private String mediaName;
    private String mediaIconUrl;
    private String mediaCode;
    private String mediaPhone;
    private String introduction;
    private String realName;
    private String idcard;
    private String province;
    private String city;
    private String cityCode;
    private String country;
    private String countryCode;
    private String sourceType;
    private String organizationEmail;
    private String organizationPhone;
    private String groupId;
    private String groupNames;
    private String serviceAuthority;
    private List<MediaFileBean> files;

    public String getMediaId() {
        return mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaIconUrl() {
        return mediaIconUrl;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public String getMediaPhone() {
        return mediaPhone;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getOrganizationEmail() {
        return organizationEmail;
    }

    public String getOrganizationPhone() {
        return organizationPhone;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public String getServiceAuthority() {
        return serviceAuthority;
    }

    public List<MediaFileBean> getFiles() {
        return files;
    }

}
