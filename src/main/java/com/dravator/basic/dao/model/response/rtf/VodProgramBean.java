package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A radio/TV on-demand programme: an episode or one of its snippets; period is its length.
 */
public class VodProgramBean extends BaseResponse {

    private String id;
    private String programId;
    private String pid;
    private String title;
    private String summary;
    private String coverImg;
    private String coverImg_s;
    private String playUrl;
    private String path;
    private String shareUrl;
    private String fileName;
    private String createtime;
    private long period;
    private int type;
    private boolean select;

    public VodProgramBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgramId() {
        return programId;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public long getPeriod() {
        return period;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    protected VodProgramBean(Parcel in) {
        super(in);
        id = in.readString();
        programId = in.readString();
        pid = in.readString();
        title = in.readString();
        summary = in.readString();
        coverImg = in.readString();
        coverImg_s = in.readString();
        playUrl = in.readString();
        path = in.readString();
        shareUrl = in.readString();
        fileName = in.readString();
        createtime = in.readString();
        period = in.readLong();
        type = in.readInt();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(programId);
        dest.writeString(pid);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(coverImg);
        dest.writeString(coverImg_s);
        dest.writeString(playUrl);
        dest.writeString(path);
        dest.writeString(shareUrl);
        dest.writeString(fileName);
        dest.writeString(createtime);
        dest.writeLong(period);
        dest.writeInt(type);
        dest.writeByte(select ? (byte) 1 : (byte) 0);
    }

    public static final Creator<VodProgramBean> CREATOR = new Creator<VodProgramBean>() {
        @Override
        public VodProgramBean createFromParcel(Parcel source) {
            return new VodProgramBean(source);
        }

        @Override
        public VodProgramBean[] newArray(int size) {
            return new VodProgramBean[size];
        }
    };
}
