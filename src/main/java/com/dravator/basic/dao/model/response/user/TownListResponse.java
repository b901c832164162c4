package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The towns of a template.
 */
public class TownListResponse extends BaseResponse {

    private List<RankModilarData> list;

    public List<RankModilarData> getList() {
        return list;
    }
}
