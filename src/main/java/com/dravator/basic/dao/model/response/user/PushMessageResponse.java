package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of the user's push messages, and whether it is the last.
 */
public class PushMessageResponse extends BaseResponse {

    private List<PushMsgChildEntity> list;
    private boolean noMoreData;

    public List<PushMsgChildEntity> getList() {
        return list;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

}
