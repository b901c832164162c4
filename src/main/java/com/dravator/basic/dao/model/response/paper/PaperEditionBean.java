package com.dravator.basic.dao.model.response.paper;

import java.util.List;

/**
 * One edition (page) of an e-paper issue, with its articles.
 */
public class PaperEditionBean {

    private List<PaperArticleResult> articleList;

    public List<PaperArticleResult> getArticleList() {
        return articleList;
    }
}
