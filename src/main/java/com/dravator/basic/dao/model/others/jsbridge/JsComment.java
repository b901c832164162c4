package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A message to a web page's JS bridge about a comment: what happened (type) and the comment.
 */
public class JsComment {

    private final String type;
    private final JsCommentParam data;

    public JsComment(String type, JsCommentParam data) {
        this.type = type;
        this.data = data;
    }
}
