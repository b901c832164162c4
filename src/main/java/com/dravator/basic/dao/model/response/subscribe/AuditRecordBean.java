package com.dravator.basic.dao.model.response.subscribe;


/**
 * The latest certification application of one media type (1 company, 2 personal, 3 government)
 * and its audit status (0 under review, 1 passed, 2 refused), with who operates it.
 */
public class AuditRecordBean {

    private String id;
    private int mediaType;
    private int auditStatus;
    private String operatorPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

}
