package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The certified details of a media account (or of its last application): what the certification
 * forms are filled in from when the user opens a passed or refused certification again.
 * createWay 1 marks a media account that was not made through these forms.
 */
public class MediaDetailBean extends BaseResponse {

    private String id;
    private int mediaType;
    private int createWay;
    private String name;
    private String logo;
    private String code;
    private String phone;
    private String realName;
    private String idNumber;
    private String orgName;
    private String description;
    private String email;
    private String telephone;
    private String province;
    private String city;
    private String cityCode;
    private String county;
    private String countyCode;
    private String sourceType;
    private String identityFile1;
    private String identityFileId1;
    private String identityFile2;
    private List<MediaInfoGroupsBean> groups;
    private List<MediaServiceBean> serviceList;

    public MediaDetailBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getCreateWay() {
        return createWay;
    }

    public void setCreateWay(int createWay) {
        this.createWay = createWay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getIdentityFile1() {
        return identityFile1;
    }

    public void setIdentityFile1(String identityFile1) {
        this.identityFile1 = identityFile1;
    }

    public String getIdentityFileId1() {
        return identityFileId1;
    }

    public void setIdentityFileId1(String identityFileId1) {
        this.identityFileId1 = identityFileId1;
    }

    public String getIdentityFile2() {
        return identityFile2;
    }

    public void setIdentityFile2(String identityFile2) {
        this.identityFile2 = identityFile2;
    }

    public List<MediaInfoGroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<MediaInfoGroupsBean> groups) {
        this.groups = groups;
    }

    public List<MediaServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<MediaServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    protected MediaDetailBean(Parcel in) {
        super(in);
        id = in.readString();
        mediaType = in.readInt();
        createWay = in.readInt();
        name = in.readString();
        logo = in.readString();
        code = in.readString();
        phone = in.readString();
        realName = in.readString();
        idNumber = in.readString();
        orgName = in.readString();
        description = in.readString();
        email = in.readString();
        telephone = in.readString();
        province = in.readString();
        city = in.readString();
        cityCode = in.readString();
        county = in.readString();
        countyCode = in.readString();
        sourceType = in.readString();
        identityFile1 = in.readString();
        identityFileId1 = in.readString();
        identityFile2 = in.readString();
        groups = in.createTypedArrayList(MediaInfoGroupsBean.CREATOR);
        serviceList = (List<MediaServiceBean>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeInt(mediaType);
        dest.writeInt(createWay);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(code);
        dest.writeString(phone);
        dest.writeString(realName);
        dest.writeString(idNumber);
        dest.writeString(orgName);
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(telephone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(county);
        dest.writeString(countyCode);
        dest.writeString(sourceType);
        dest.writeString(identityFile1);
        dest.writeString(identityFileId1);
        dest.writeString(identityFile2);
        dest.writeTypedList(groups);
        dest.writeSerializable(serviceList == null ? null : new ArrayList<>(serviceList));
    }

    public static final Creator<MediaDetailBean> CREATOR = new Creator<MediaDetailBean>() {
        @Override
        public MediaDetailBean createFromParcel(Parcel source) {
            return new MediaDetailBean(source);
        }

        @Override
        public MediaDetailBean[] newArray(int size) {
            return new MediaDetailBean[size];
        }
    };
}
