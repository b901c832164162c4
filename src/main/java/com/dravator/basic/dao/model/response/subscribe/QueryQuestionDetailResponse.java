package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A question or private letter with the answers to it (list); files are its pictures or voice.
 */
public class QueryQuestionDetailResponse extends BaseResponse {

    private String id;
    private String mediaId;
    private String mediaName;
    private String mediaPortrait;
    private String mediaRank;
    private String userId;
    private String userName;
    private String userPortrait;
    private String userSign;
    private String content;
    private String createTime;
    private String fileUrl;
    private String shareUrl;
    private int type;
    private int category;
    private int duration;
    private String price;
    private int isPaid;
    private int isPraise;
    private int praiseCount;
    private List<String> files;
    private List<QueryQuestionDetailResponse> list;

    public QueryQuestionDetailResponse() {
    }

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaPortrait() {
        return mediaPortrait;
    }

    public String getMediaRank() {
        return mediaRank;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public int getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public List<String> getFiles() {
        return files;
    }

    public List<QueryQuestionDetailResponse> getList() {
        return list;
    }
}
