package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.ArrayList;

/**
 * A page of answers to the user's questions.
 */
public class AnswerResponse extends BaseResponse {

    private ArrayList<AnswerBean> list;

    public AnswerResponse() {
    }

    public ArrayList<AnswerBean> getList() {
        return list;
    }
}
