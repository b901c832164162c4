package com.dravator.basic.dao.model.response.shot;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * One shot (a user's photo or video post): its text, files and times, its review state (1 pending, 2 passed, 3 refused) and the editors' opinion, and how often it was seen.
 */
public class ShotBean extends BaseResponse {

    private String id;
    private String title;
    private String content;
    private long createtime;
    private long dealtime;
    private int state;
    private int visitCount;
    private String opinion;
    private String url;
    private String number;
    private List<ImageInfo> fileList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getDealtime() {
        return dealtime;
    }

    public int getState() {
        return state;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getUrl() {
        return url;
    }

    public String getNumber() {
        return number;
    }

    public List<ImageInfo> getFileList() {
        return fileList;
    }

}
