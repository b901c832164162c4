package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of on-demand categories, each with its first programs.
 */
public class VodProgramBaseResult extends BaseResponse {

    private List<VodCategoryListResult> list;
    private int pageNum;
    private int pages;

    public VodProgramBaseResult() {
    }

    public List<VodCategoryListResult> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }
}
