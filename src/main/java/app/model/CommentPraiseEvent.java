package app.model;

/** Posted on the EventBus when a comment is liked or unliked, so that other screens update its count. */
public class CommentPraiseEvent {
    private final String commentId;
    private final int praiseNum;
    private final boolean praise;

    public CommentPraiseEvent(String commentId, int praiseNum, boolean praise) {
        this.commentId = commentId;
        this.praiseNum = praiseNum;
        this.praise = praise;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public boolean isPraise() {
        return praise;
    }
}
