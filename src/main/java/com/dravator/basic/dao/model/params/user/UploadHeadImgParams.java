package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.io.File;

/**
 * A new avatar picture of the signed-in user: the file and its type (its extension).
 */
public class UploadHeadImgParams extends BaseParam {

    private String filePath;
    private String fileType;

    public UploadHeadImgParams() {
    }

    public File getFile() {
        return filePath == null ? null : new File(filePath);
    }

    public void setFile(File file) {
        this.filePath = file == null ? null : file.getPath();
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.filePath);
        dest.writeString(this.fileType);
    }

    protected UploadHeadImgParams(Parcel in) {
        super(in);
        this.filePath = in.readString();
        this.fileType = in.readString();
    }

    public static final Parcelable.Creator<UploadHeadImgParams> CREATOR = new Parcelable.Creator<UploadHeadImgParams>() {
        @Override
        public UploadHeadImgParams createFromParcel(Parcel source) {
            return new UploadHeadImgParams(source);
        }

        @Override
        public UploadHeadImgParams[] newArray(int size) {
            return new UploadHeadImgParams[size];
        }
    };
}
