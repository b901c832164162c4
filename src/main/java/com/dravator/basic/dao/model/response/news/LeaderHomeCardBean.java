package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.main.LeaderBean;

import java.util.List;

/**
 * A reply of the API: the leaders that the home list's leaders' card shows, and its place in the
 * list.
 */
public class LeaderHomeCardBean extends BaseResponse {

    private List<LeaderBean> list;
    private int position;

    public LeaderHomeCardBean() {
    }

    public List<LeaderBean> getList() {
        return list;
    }

    public void setList(List<LeaderBean> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
