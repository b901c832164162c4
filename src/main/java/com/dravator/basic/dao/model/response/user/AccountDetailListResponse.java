package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * One page of the user's bean account, and whether it is the last.
 */
public class AccountDetailListResponse extends BaseResponse {

    private List<AccountDetailBean> list;
    private boolean lastPage;

    public List<AccountDetailBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

}
