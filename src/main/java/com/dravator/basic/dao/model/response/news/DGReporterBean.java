package com.dravator.basic.dao.model.response.news;

/**
 * A reporter of the author list: ids, name, credit (authorType) and face picture.
 */
public class DGReporterBean {

    private String id;
    private String memberId;
    private String name;
    private String authorType;
    private String faceImgPath;

    public DGReporterBean() {
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getAuthorType() {
        return authorType;
    }

    public String getFaceImgPath() {
        return faceImgPath;
    }
}
