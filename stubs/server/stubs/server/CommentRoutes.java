// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * Comments on content items: the first-level comments of an item with their first replies, the
 * replies under a comment, posting (by a logged-in user, on an item open to comments, refused when
 * it holds a sensitive word the user has not confirmed), deleting one's own, praising, and the
 * user's own comments and the replies to them. The media accounts' news (mpapi) and radio/TV
 * (rftapi) use the same comments.
 */
class CommentRoutes extends Routes {

    static final int REPLIES_SHOWN = 2;

    CommentRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("contentapi/api/content/getFirstCommentList", this::firstComments);
        server.route("contentapi/api/content/getCommentList", this::firstComments);
        server.route("bbsapi/api/contentComment/getAllCommentList", this::firstComments);
        server.route("contentapi/api/content/getChildCommentList", this::replies);
        server.route("bbsapi/api/contentComment/getReplyCommentList", this::replies);
        server.route("contentapi/api/content/addComment", this::add);
        server.route("contentapi/api/content/delMyComment", this::delete);
        server.route("mpapi/api/mp/comment/deleteComment", this::delete);
        server.route("contentapi/api/content/addCommentPraise", r -> praise(r, true));
        server.route("contentapi/api/content/delCommentPraise", r -> praise(r, false));
        server.route("contentapi/api/content/getMyCommentList", this::mine);
        server.route("bbsapi/api/contentComment/getMyCommentList", this::mine);
        server.route("contentapi/api/content/getAtMeCommentList", this::toMe);
        server.route("bbsapi/api/contentComment/getReceivedCommentList", this::toMe);
        server.route("mpapi/api/mp/comment/getCommentForMe", this::toMe);
        server.route("mpapi/api/mp/comment/addComment", this::add);
        server.route("mpapi/api/mp/comment/getMyCommentList", this::mineOnMedia);
        server.route("mpapi/api/mp/comment/getCommentList", this::firstComments);
        server.route("mpapi/api/mp/comment/getChildCommentList", this::replies);
        server.route("mpapi/api/mp/comment/addPraise", r -> praise(r, true));
        server.route("mpapi/api/mp/comment/delPraise", r -> praise(r, false));
        server.route("rftapi/api/rft/deleteMyComment", this::delete);
        server.route("rftapi/api/comment/deleteMyComment", this::delete);
    }

    /**
     * A comment as the app's CommentBean (and the media comments' MNewsCommentResponse) reads it:
     * its praises, whether the user praised it, its replies.
     */
    JsonObject bean(JsonObject comment, String userId, boolean withReplies) {
        JsonObject bean = comment.deepCopy();
        String id = text(comment, "id");
        bean.addProperty("userName", text(comment, "username"));
        bean.addProperty("userPortrait", text(comment, "headImg"));
        bean.addProperty("beCommentName", text(comment, "replyUsername"));
        bean.addProperty("level", comment.has("replyId") ? 2 : 1);
        bean.addProperty("praiseNum", intValue(comment, "praiseNum") + store.commentPraiseCount(id));
        bean.addProperty("isPraise", userId != null && store.hasPraisedComment(userId, id) ? 1 : 0);
        if (withReplies) {
            List<JsonObject> replies = store.comments(null, id);
            bean.addProperty("childNum", replies.size());
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject reply : replies.subList(0, Math.min(REPLIES_SHOWN, replies.size()))) {
                shown.add(bean(reply, userId, false));
            }
            bean.add("childList", toArray(shown));
            bean.add("list", toArray(shown));
        }
        return bean;
    }

    private JsonObject listReply(List<JsonObject> comments, Request request, boolean withReplies, int commentTotal) {
        String userId = userId(request);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject comment : page(comments, request, 20)) {
            beans.add(bean(comment, userId, withReplies));
        }
        JsonObject fields = paged(comments, beans, request, 20);
        fields.addProperty("commentTotal", commentTotal);
        return ok(fields);
    }

    /** The first-level comments of an item, newest first, a page at a time. */
    private Object firstComments(Request request) {
        String contentId = request.param("contentId", "id");
        JsonObject content = store.content(contentId);
        if (content == null) {
            return notFound("content " + contentId);
        }
        return listReply(store.comments(contentId, null), request, true, store.commentCount(contentId));
    }

    /** The replies under a first-level comment. */
    private Object replies(Request request) {
        String commentId = request.param("replyId", "firstCommentId", "commentId", "id");
        JsonObject first = store.comment(commentId);
        if (first == null) {
            return notFound("comment " + commentId);
        }
        List<JsonObject> replies = store.comments(null, commentId);
        JsonObject reply = listReply(replies, request, false, replies.size());
        reply.add("comment", bean(first, userId(request), false));
        return reply;
    }

    private Object add(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String contentId = request.param("contentId", "id");
        JsonObject content = store.content(contentId);
        if (content == null) {
            return notFound("content " + contentId);
        }
        if (content.has("isComment") && intValue(content, "isComment") != 1) {
            return fail(403, "comments are closed");
        }
        String text = request.param("txt", "content", "comment");
        if (text == null || text.trim().isEmpty()) {
            return fail(400, "the comment is empty");
        }
        if (!store.sensitiveWordsIn(text).isEmpty() && request.param("words") == null) {
            return fail(406, "the comment holds sensitive words");
        }
        String replyId = request.param("replyId", "commentId");
        if (replyId != null && store.comment(replyId) == null) {
            return notFound("comment " + replyId);
        }
        JsonObject comment = store.addComment(user, content, text.trim(), replyId, request.param("firstCommentId"));
        JsonObject reply = ok();
        reply.addProperty("msg", "comment posted");
        reply.add("comment", bean(comment, text(user, "id"), replyId == null));
        return reply;
    }

    private Object delete(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String commentId = request.param("commentId", "id");
        if (store.comment(commentId) == null) {
            return notFound("comment " + commentId);
        }
        if (!store.deleteComment(userId, commentId)) {
            return fail(403, "not your comment");
        }
        return ok();
    }

    private Object praise(Request request, boolean praise) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String commentId = request.param("commentId", "id");
        JsonObject comment = store.comment(commentId);
        if (comment == null) {
            return notFound("comment " + commentId);
        }
        store.praiseComment(userId, commentId, praise);
        JsonObject bean = bean(comment, userId, false);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", commentId);
        fields.add("praiseNum", bean.get("praiseNum"));
        fields.add("isPraise", bean.get("isPraise"));
        return ok(fields);
    }

    /** The user's own comments, newest first. */
    private Object mine(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> comments = store.commentsOfUser(userId);
        return listReply(comments, request, false, comments.size());
    }

    /** The user's comments on media accounts' news, with the titles that the "media comments" tab shows. */
    private Object mineOnMedia(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : store.commentsOfUser(userId)) {
            JsonObject content = store.content(text(comment, "contentId"));
            if (content != null && text(content, "mediaId") != null) {
                JsonObject copy = comment.deepCopy();
                copy.addProperty("contentTitle", text(comment, "originalTitle"));
                comments.add(copy);
            }
        }
        return listReply(comments, request, false, comments.size());
    }

    /** The replies others posted to the user's comments, newest first. */
    private Object toMe(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> replies = store.repliesTo(userId);
        return listReply(replies, request, false, replies.size());
    }
}
