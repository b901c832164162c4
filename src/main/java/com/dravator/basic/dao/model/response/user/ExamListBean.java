package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of the answer-book's exams.
 */
public class ExamListBean extends BaseResponse {

    private List<ExamBean> list;

    public List<ExamBean> getList() {
        return list;
    }

}
