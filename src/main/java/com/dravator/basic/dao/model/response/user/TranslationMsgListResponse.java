package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of the user's translation reminders.
 */
public class TranslationMsgListResponse extends BaseResponse {

    private List<TranslationMsgListBean> list;

    public List<TranslationMsgListBean> getList() {
        return list;
    }

}
