package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of on-demand episodes or snippets.
 */
public class VodProgramListResult extends BaseResponse {

    private List<VodProgramBean> list;
    private int total;

    public VodProgramListResult() {
    }

    public List<VodProgramBean> getList() {
        return list;
    }

    public void setList(List<VodProgramBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }
}
