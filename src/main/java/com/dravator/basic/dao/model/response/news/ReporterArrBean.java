package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * One reporter of a news item, as its detail lists them: name, head picture, and the media
 * account (id and description) the reporter writes for.
 */
public class ReporterArrBean implements Serializable {

    private String reporterName;
    private String reporterHeadImg;
    private String reporterMediaId;
    private String reporterMediaDescription;
    /** What the reporter did for the item (文字, 编辑, 图片, 制图, 视频 ...). */
    private String type;

    public ReporterArrBean() {
    }

    public String getType() {
        return type;
    }

    public String getReporterName() {
        return reporterName;
    }

    public String getReporterHeadImg() {
        return reporterHeadImg;
    }

    public String getReporterMediaId() {
        return reporterMediaId;
    }

    public String getReporterMediaDescription() {
        return reporterMediaDescription;
    }
}
