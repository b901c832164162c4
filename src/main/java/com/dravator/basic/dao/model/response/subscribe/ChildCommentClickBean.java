package com.dravator.basic.dao.model.response.subscribe;

/**
 * The child comments of one parent comment that a comment list has expanded: the parent's id, its
 * row in the list, and the next page of children to ask for.
 */
public class ChildCommentClickBean {

    public String parentId;
    public int pageNo;
    public int pageSize = 10;
    public int position;

    public ChildCommentClickBean(String parentId, int pageNo, int position) {
        this.parentId = parentId;
        this.pageNo = pageNo;
        this.position = position;
    }
}
