package com.dravator.basic.dao.model.params.subscribe;

import android.os.Parcel;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A media certification application (personal type 2, company 1, government 3): the media's own
 * details, who applies and operates it, the services it asks for, and the local paths of the
 * identity pictures sent with it. The forms collect it and hand it on, as a Parcelable, to the
 * permission list screen, which submits it.
 */
public class ApplyMediaParams extends BaseParam {
    private String mediaId;
    private String mediaIconUrl;
    private String mediaName;
    private String introduction;
    private String groupId;
    private String province;
    private String city;
    private String country;
    private String inputCode;
    private String serviceAuthority;
    private String realName;
    private String idcard;
    private String mediaPhone;
    private String operatorPhone;
    private String proposerName;
    private String proposerPhone;
    private String proposerId;
    private String mediaCode;
    private String organizationCode;
    private String organizationName;
    private String organizationPhone;
    private String organizationEmail;
    private String missiveId;
    private int mediaType;
    private List<String> files = new ArrayList<>();

    public ApplyMediaParams() {
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaIconUrl(String mediaIconUrl) {
        this.mediaIconUrl = mediaIconUrl;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getServiceAuthority() {
        return serviceAuthority;
    }

    public void setServiceAuthority(String serviceAuthority) {
        this.serviceAuthority = serviceAuthority;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMediaPhone() {
        return mediaPhone;
    }

    public void setMediaPhone(String mediaPhone) {
        this.mediaPhone = mediaPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public void setProposerName(String proposerName) {
        this.proposerName = proposerName;
    }

    public void setProposerPhone(String proposerPhone) {
        this.proposerPhone = proposerPhone;
    }

    public void setProposerId(String proposerId) {
        this.proposerId = proposerId;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationPhone(String organizationPhone) {
        this.organizationPhone = organizationPhone;
    }

    public void setOrganizationEmail(String organizationEmail) {
        this.organizationEmail = organizationEmail;
    }

    public void setMissiveId(String missiveId) {
        this.missiveId = missiveId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /** The local paths of the identity pictures; the callers add to the list that this returns. */
    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    /** The form fields, without the pictures (they are sent as file parts). */
    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("mediaId", mediaId);
        map.put("mediaIconUrl", mediaIconUrl);
        map.put("mediaName", mediaName);
        map.put("introduction", introduction);
        map.put("groupId", groupId);
        map.put("province", province);
        map.put("city", city);
        map.put("country", country);
        map.put("inputCode", inputCode);
        map.put("serviceAuthority", serviceAuthority);
        map.put("realName", realName);
        map.put("idcard", idcard);
        map.put("mediaPhone", mediaPhone);
        map.put("operatorPhone", operatorPhone);
        map.put("proposerName", proposerName);
        map.put("proposerPhone", proposerPhone);
        map.put("proposerId", proposerId);
        map.put("mediaCode", mediaCode);
        map.put("organizationCode", organizationCode);
        map.put("organizationName", organizationName);
        map.put("organizationPhone", organizationPhone);
        map.put("organizationEmail", organizationEmail);
        map.put("missiveId", missiveId);
        map.put("mediaType", String.valueOf(mediaType));
        return map;
    }

    protected ApplyMediaParams(Parcel in) {
        super(in);
        mediaId = in.readString();
        mediaIconUrl = in.readString();
        mediaName = in.readString();
        introduction = in.readString();
        groupId = in.readString();
        province = in.readString();
        city = in.readString();
        country = in.readString();
        inputCode = in.readString();
        serviceAuthority = in.readString();
        realName = in.readString();
        idcard = in.readString();
        mediaPhone = in.readString();
        operatorPhone = in.readString();
        proposerName = in.readString();
        proposerPhone = in.readString();
        proposerId = in.readString();
        mediaCode = in.readString();
        organizationCode = in.readString();
        organizationName = in.readString();
        organizationPhone = in.readString();
        organizationEmail = in.readString();
        missiveId = in.readString();
        mediaType = in.readInt();
        files = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mediaId);
        dest.writeString(mediaIconUrl);
        dest.writeString(mediaName);
        dest.writeString(introduction);
        dest.writeString(groupId);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(inputCode);
        dest.writeString(serviceAuthority);
        dest.writeString(realName);
        dest.writeString(idcard);
        dest.writeString(mediaPhone);
        dest.writeString(operatorPhone);
        dest.writeString(proposerName);
        dest.writeString(proposerPhone);
        dest.writeString(proposerId);
        dest.writeString(mediaCode);
        dest.writeString(organizationCode);
        dest.writeString(organizationName);
        dest.writeString(organizationPhone);
        dest.writeString(organizationEmail);
        dest.writeString(missiveId);
        dest.writeInt(mediaType);
        dest.writeStringList(files);
    }

    public static final Creator<ApplyMediaParams> CREATOR = new Creator<ApplyMediaParams>() {
        @Override
        public ApplyMediaParams createFromParcel(Parcel source) {
            return new ApplyMediaParams(source);
        }

        @Override
        public ApplyMediaParams[] newArray(int size) {
            return new ApplyMediaParams[size];
        }
    };
}
