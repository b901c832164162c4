package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;

import java.util.List;

/**
 * A reply of the API.
 */
public class MiniProgramBeanResult extends BaseResponse {

    private List<MiniProgramBean> list;

    public MiniProgramBeanResult() {
    }

    public List<MiniProgramBean> getList() {
        return list;
    }
}
