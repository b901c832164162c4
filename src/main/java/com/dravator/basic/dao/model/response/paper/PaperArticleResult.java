package com.dravator.basic.dao.model.response.paper;

import com.dravator.basic.common.base.BaseResponse;

/**
 * An article of an e-paper edition: its id and title.
 */
public class PaperArticleResult extends BaseResponse {

    private String id;
    private String title;

    public PaperArticleResult() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
