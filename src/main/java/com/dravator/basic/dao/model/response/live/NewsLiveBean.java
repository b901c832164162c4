package com.dravator.basic.dao.model.response.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The live part of a news item (old live platform).
 */
public class NewsLiveBean implements Serializable, Parcelable {

    private String id;
    private String title;
    private String allTitle;
    private String begintime;
    private String publishTime;
    private String detailJsonPath;
    private String mCoverImg_s;
    private String noLiveAscReportJson;
    private String noLiveDescReportJson;
    private String picWallAscReportJson;
    private String picWallDescReportJson;
    private int isAppointment;
    private int showType;
    /** The scenes of a live with several scenes, each with the stream it shows. */
    private ArrayList<LiveReportBean> liveList;
    /** The camera of a camera live (a slow live), whose real-time address is asked for. */
    private String cameraCode;
    /** The JSON file of the room's adverts. */
    private String adJsonUrl;

    public NewsLiveBean() {
    }

    protected NewsLiveBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        allTitle = in.readString();
        begintime = in.readString();
        publishTime = in.readString();
        detailJsonPath = in.readString();
        mCoverImg_s = in.readString();
        noLiveAscReportJson = in.readString();
        noLiveDescReportJson = in.readString();
        picWallAscReportJson = in.readString();
        picWallDescReportJson = in.readString();
        isAppointment = in.readInt();
        showType = in.readInt();
        state = in.readInt();
        liveList = in.createTypedArrayList(LiveReportBean.CREATOR);
        cameraCode = in.readString();
        adJsonUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(allTitle);
        dest.writeString(begintime);
        dest.writeString(publishTime);
        dest.writeString(detailJsonPath);
        dest.writeString(mCoverImg_s);
        dest.writeString(noLiveAscReportJson);
        dest.writeString(noLiveDescReportJson);
        dest.writeString(picWallAscReportJson);
        dest.writeString(picWallDescReportJson);
        dest.writeInt(isAppointment);
        dest.writeInt(showType);
        dest.writeInt(state);
        dest.writeTypedList(liveList);
        dest.writeString(cameraCode);
        dest.writeString(adJsonUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsLiveBean> CREATOR = new Creator<NewsLiveBean>() {
        @Override
        public NewsLiveBean createFromParcel(Parcel in) {
            return new NewsLiveBean(in);
        }

        @Override
        public NewsLiveBean[] newArray(int size) {
            return new NewsLiveBean[size];
        }
    };

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public String getAllTitle() {
        return allTitle;
    }

    public void setAllTitle(String allTitle) {
        this.allTitle = allTitle;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getNoLiveAscReportJson() {
        return noLiveAscReportJson;
    }

    public void setNoLiveAscReportJson(String noLiveAscReportJson) {
        this.noLiveAscReportJson = noLiveAscReportJson;
    }

    public String getNoLiveDescReportJson() {
        return noLiveDescReportJson;
    }

    public void setNoLiveDescReportJson(String noLiveDescReportJson) {
        this.noLiveDescReportJson = noLiveDescReportJson;
    }

    public String getPicWallAscReportJson() {
        return picWallAscReportJson;
    }

    public void setPicWallAscReportJson(String picWallAscReportJson) {
        this.picWallAscReportJson = picWallAscReportJson;
    }

    public String getPicWallDescReportJson() {
        return picWallDescReportJson;
    }

    public void setPicWallDescReportJson(String picWallDescReportJson) {
        this.picWallDescReportJson = picWallDescReportJson;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public ArrayList<LiveReportBean> getLiveList() {
        return liveList;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public String getAdJsonUrl() {
        return adJsonUrl;
    }
}
