package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The user's media certification state: the latest application of each type, and whether an
 * audit message is unread (hasNewAudit 1).
 */
public class AuditStatusBean extends BaseResponse {

    private int hasNewAudit;
    private List<AuditRecordBean> recordList;

    public int getHasNewAudit() {
        return hasNewAudit;
    }

    public List<AuditRecordBean> getRecordList() {
        return recordList;
    }

}
