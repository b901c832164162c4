package com.dravator.basic.dao.model.response.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One report of a live room: its kind (reportType 3 pictures, imgType the picture layout), its
 * pictures and video, and the live it belongs to. As a live room's list item, its type counts its
 * pictures: 2, 3 and 7 for one, two and four (reportType 2, or 3 with imgType 1, 5 and 6); other
 * reports keep their reportType (1 text, 4 to 6 video).
 */
public class LiveReportBean implements java.io.Serializable, Parcelable, MultiItemEntity {

    private String title;
    private int reportType;
    private String imgType;
    private String reportImg1;
    private String reportImg2;
    private String reportImg3;
    private String reportImg4;
    private String reportImg1_s;
    private String reportImg2_s;
    private String reportImg3_s;
    private String reportImg4_s;
    private String videoPath;
    private String videoCover_s;
    private String liveCover_s;
    private int liveType;
    private boolean select;

    public LiveReportBean() {
    }

    protected LiveReportBean(Parcel in) {
        title = in.readString();
        reportType = in.readInt();
        imgType = in.readString();
        reportImg1 = in.readString();
        reportImg2 = in.readString();
        reportImg3 = in.readString();
        reportImg4 = in.readString();
        reportImg1_s = in.readString();
        reportImg2_s = in.readString();
        reportImg3_s = in.readString();
        reportImg4_s = in.readString();
        videoPath = in.readString();
        videoCover_s = in.readString();
        liveCover_s = in.readString();
        liveType = in.readInt();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(reportType);
        dest.writeString(imgType);
        dest.writeString(reportImg1);
        dest.writeString(reportImg2);
        dest.writeString(reportImg3);
        dest.writeString(reportImg4);
        dest.writeString(reportImg1_s);
        dest.writeString(reportImg2_s);
        dest.writeString(reportImg3_s);
        dest.writeString(reportImg4_s);
        dest.writeString(videoPath);
        dest.writeString(videoCover_s);
        dest.writeString(liveCover_s);
        dest.writeInt(liveType);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveReportBean> CREATOR = new Creator<LiveReportBean>() {
        @Override
        public LiveReportBean createFromParcel(Parcel in) {
            return new LiveReportBean(in);
        }

        @Override
        public LiveReportBean[] newArray(int size) {
            return new LiveReportBean[size];
        }
    };

    @Override
    public int getItemType() {
        if (reportType == 3) {
            if ("5".equals(imgType)) {
                return 3;
            }
            return "6".equals(imgType) ? 7 : 2;
        }
        return reportType;
    }

    public String getReportImg1() {
        return reportImg1;
    }

    public String getReportImg2() {
        return reportImg2;
    }

    public String getReportImg3() {
        return reportImg3;
    }

    public String getReportImg4() {
        return reportImg4;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getReportImg1_s() {
        return reportImg1_s;
    }

    public void setReportImg1_s(String reportImg1_s) {
        this.reportImg1_s = reportImg1_s;
    }

    public String getReportImg2_s() {
        return reportImg2_s;
    }

    public void setReportImg2_s(String reportImg2_s) {
        this.reportImg2_s = reportImg2_s;
    }

    public String getReportImg3_s() {
        return reportImg3_s;
    }

    public void setReportImg3_s(String reportImg3_s) {
        this.reportImg3_s = reportImg3_s;
    }

    public String getReportImg4_s() {
        return reportImg4_s;
    }

    public void setReportImg4_s(String reportImg4_s) {
        this.reportImg4_s = reportImg4_s;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoCover_s() {
        return videoCover_s;
    }

    public void setVideoCover_s(String videoCover_s) {
        this.videoCover_s = videoCover_s;
    }

    public String getLiveCover_s() {
        return liveCover_s;
    }

    public void setLiveCover_s(String liveCover_s) {
        this.liveCover_s = liveCover_s;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
