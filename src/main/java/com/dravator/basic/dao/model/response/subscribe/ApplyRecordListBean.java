package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The applications of one certification record, as the server keeps them.
 */
public class ApplyRecordListBean extends BaseResponse {

    private List<ApplyRecordBean> list;

    public List<ApplyRecordBean> getList() {
        return list;
    }

}
