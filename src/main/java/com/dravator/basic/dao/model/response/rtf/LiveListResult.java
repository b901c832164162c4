package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The radio or TV live channels.
 */
public class LiveListResult extends BaseResponse {

    private List<RTFLiveBean> list;
    private int pageNum;
    private int pages;

    public LiveListResult() {
    }

    public List<RTFLiveBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }
}
