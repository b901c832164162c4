package com.dravator.basic.dao.model.response.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One advert of a live room (its advert JSON file): a video (videoPath), a web page (linkUrl) or
 * pictures with their captions (imgList, imgDesc) or a rich text (imgText), as adType says. Handed to the advert screen in
 * an intent.
 */
public class ADDetailResponse extends BaseResponse {

    private int adType;
    private String videoPath;
    private String linkUrl;
    private String imgDesc;
    /** The rich text (HTML) of a text advert (adType 2). */
    private String imgText;
    private List<ADImgResponse> imgList = new ArrayList<>();

    public ADDetailResponse() {
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgText() {
        return imgText;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public List<ADImgResponse> getImgList() {
        return imgList;
    }

    /**
     * One picture of the advert and its caption.
     */
    public static class ADImgResponse implements Parcelable {

        private String path;
        private String summary;

        public String getPath() {
            return path;
        }

        public String getSummary() {
            return summary;
        }

        protected ADImgResponse(Parcel in) {
            path = in.readString();
            summary = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(summary);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ADImgResponse> CREATOR = new Creator<ADImgResponse>() {
            @Override
            public ADImgResponse createFromParcel(Parcel source) {
                return new ADImgResponse(source);
            }

            @Override
            public ADImgResponse[] newArray(int size) {
                return new ADImgResponse[size];
            }
        };
    }

    protected ADDetailResponse(Parcel in) {
        super(in);
        adType = in.readInt();
        videoPath = in.readString();
        linkUrl = in.readString();
        imgDesc = in.readString();
        imgText = in.readString();
        imgList = in.createTypedArrayList(ADImgResponse.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(adType);
        dest.writeString(videoPath);
        dest.writeString(linkUrl);
        dest.writeString(imgDesc);
        dest.writeString(imgText);
        dest.writeTypedList(imgList);
    }

    public static final Creator<ADDetailResponse> CREATOR = new Creator<ADDetailResponse>() {
        @Override
        public ADDetailResponse createFromParcel(Parcel source) {
            return new ADDetailResponse(source);
        }

        @Override
        public ADDetailResponse[] newArray(int size) {
            return new ADDetailResponse[size];
        }
    };
}
