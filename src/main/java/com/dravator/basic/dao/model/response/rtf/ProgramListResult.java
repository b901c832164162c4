package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of one channel's programs.
 */
public class ProgramListResult extends BaseResponse {

    private List<ProgramBean> list;
    private int total;

    public ProgramListResult() {
    }

    public List<ProgramBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
