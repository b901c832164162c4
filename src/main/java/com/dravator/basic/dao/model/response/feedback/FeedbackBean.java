package com.dravator.basic.dao.model.response.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One feedback of the user: what was written and when, its pictures, and the reply (replyStatus
 * 0 not replied, 1 replied).
 */
public class FeedbackBean implements Parcelable {

    private String content;
    private String createtime;
    private int replyStatus;
    private String replyContent;
    private List<FeedbackAttachBean> attachList;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public List<FeedbackAttachBean> getAttachList() {
        return attachList;
    }

    protected FeedbackBean(Parcel in) {
        content = in.readString();
        createtime = in.readString();
        replyStatus = in.readInt();
        replyContent = in.readString();
        attachList = in.createTypedArrayList(FeedbackAttachBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(createtime);
        dest.writeInt(replyStatus);
        dest.writeString(replyContent);
        dest.writeTypedList(attachList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackBean> CREATOR = new Creator<FeedbackBean>() {
        @Override
        public FeedbackBean createFromParcel(Parcel in) {
            return new FeedbackBean(in);
        }

        @Override
        public FeedbackBean[] newArray(int size) {
            return new FeedbackBean[size];
        }
    };
}
