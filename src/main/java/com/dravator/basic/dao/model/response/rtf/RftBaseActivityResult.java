package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of the activities of a channel.
 */
public class RftBaseActivityResult extends BaseResponse {

    private List<RftActivityListResult> list;
    private int pages;

    public RftBaseActivityResult() {
    }

    public List<RftActivityListResult> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
