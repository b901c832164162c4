package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.ArrayList;

/**
 * A page of the user's messages to media accounts ("list").
 */
public class LeaveMessageResponse extends BaseResponse {

    private ArrayList<LeaveMessageBean> list;

    public LeaveMessageResponse() {
    }

    public ArrayList<LeaveMessageBean> getList() {
        return list;
    }

    public void setList(ArrayList<LeaveMessageBean> list) {
        this.list = list;
    }
}
