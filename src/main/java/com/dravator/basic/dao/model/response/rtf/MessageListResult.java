package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of a live program's chat comments.
 */
public class MessageListResult extends BaseResponse {

    private List<MessageBean> list;

    public MessageListResult() {
    }

    public List<MessageBean> getList() {
        return list;
    }
}
