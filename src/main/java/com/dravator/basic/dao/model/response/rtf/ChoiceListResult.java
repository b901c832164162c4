package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of a channel's featured programs.
 */
public class ChoiceListResult extends BaseResponse {

    private List<ProgramBean> list;
    private int pageNum;
    private int pages;

    public ChoiceListResult() {
    }

    public List<ProgramBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }
}
