package com.dravator.basic.dao.model.response.paper;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One issue of an e-paper: its editions (pages), each with its articles.
 */
public class PaperPeriodResult extends BaseResponse {

    private List<PaperEditionBean> editionList;

    public PaperPeriodResult() {
    }

    public List<PaperEditionBean> getEditionList() {
        return editionList;
    }
}
