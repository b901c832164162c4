package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of the private letters to a media account.
 */
public class QueryMessageByMediaBean extends BaseResponse {

    private List<QueryMessageByMediaListBean> list;
    private int pages;

    public QueryMessageByMediaBean() {
    }

    public List<QueryMessageByMediaListBean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
