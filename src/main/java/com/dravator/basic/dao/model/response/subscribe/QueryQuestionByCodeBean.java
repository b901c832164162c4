package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of the questions to a media account.
 */
public class QueryQuestionByCodeBean extends BaseResponse {

    private List<SubscribeQABean> list;
    private int pages;

    public QueryQuestionByCodeBean() {
    }

    public List<SubscribeQABean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
