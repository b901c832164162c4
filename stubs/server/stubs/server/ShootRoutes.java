// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * Shots, the users' photo and video posts ("shots" of the data file and those sent since): a new
 * shot waits for review (state 1; 2 passed, 3 refused with the editors' opinion); everyone sees
 * the passed ones, the user all of their own; comments go on passed shots ("shotComments").
 */
class ShootRoutes extends Routes {

    ShootRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("shootapi/api/shoot/addShoot", this::add);
        server.route("shootapi/api/shoot/getMyShootList", r -> list(r, true));
        server.route("shootapi/api/shoot/getShootList", r -> list(r, false));
        server.route("shootapi/api/shoot/getShootDetail", this::detail);
        server.route("shootapi/api/shoot/addShootComment", this::addComment);
        server.route("shootapi/api/shoot/getShootCommentList", r -> comments(r, false));
        server.route("shootapi/api/shoot/getMyShootCommentList", r -> comments(r, true));
    }

    /** The items of the named list, the newest (createtime, in ms) first. */
    static List<JsonObject> newest(StandInStore store, String name) {
        List<JsonObject> items = store.entries(name);
        items.sort(Comparator.comparingLong((JsonObject i) -> Long.parseLong(String.valueOf(text(i, "createtime")))).reversed());
        return items;
    }

    /** A new shot of the user, from its multipart form: title and details are required. */
    private Object add(Request request) {
        request.params.putAll(Multipart.fields(request));
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String title = request.param("title");
        String content = request.param("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return fail(400, "the title and the details are required");
        }
        JsonObject shot = new JsonObject();
        shot.addProperty("userId", userId);
        shot.addProperty("title", title.trim());
        shot.addProperty("content", content.trim());
        shot.addProperty("phone", request.param("phone"));
        shot.addProperty("address", request.param("address"));
        shot.addProperty("createtime", store.millis());
        shot.addProperty("state", 1);
        shot.addProperty("visitCount", 0);
        JsonArray files = new JsonArray();
        for (Multipart.Part part : Multipart.files(request)) {
            JsonObject file = new JsonObject();
            String url = "{base}upload/" + store.keepUpload(part.contentType, part.body);
            file.addProperty("path", url);
            file.addProperty("path_s", url);
            file.addProperty("fileType", part.isPicture() ? 1 : 2);
            files.add(file);
        }
        shot.add("fileList", files);
        String id = text(store.post("shots", shot), "id");
        shot.addProperty("number", "SH" + id);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", id);
        return ok(fields);
    }

    /** A page of the user's own shots, or of everyone's passed shots (whose title or text holds the searchKey). */
    private Object list(Request request, boolean mine) {
        String userId = userId(request);
        if (mine && userId == null) {
            return notLoggedIn();
        }
        String key = request.param("searchKey");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shot : newest(store, "shots")) {
            boolean shown = mine ? userId.equals(text(shot, "userId"))
                    : intValue(shot, "state") == 2 && (key == null
                    || text(shot, "title").contains(key) || text(shot, "content").contains(key));
            if (shown) {
                found.add(shot);
            }
        }
        return ok(paged(found, page(found, request, 10), request, 10));
    }

    /** The shot of shootId: a passed one for everyone, the others for their author only. */
    private JsonObject shot(Request request) {
        String id = request.param("shootId");
        for (JsonObject shot : store.entries("shots")) {
            if (text(shot, "id").equals(id)) {
                return intValue(shot, "state") == 2 || text(shot, "userId").equals(userId(request)) ? shot : null;
            }
        }
        return null;
    }

    private Object detail(Request request) {
        JsonObject shot = shot(request);
        return shot == null ? notFound("shot " + request.param("shootId")) : ok(shot);
    }

    /** A comment of the user on a passed shot; pid names the comment it answers. */
    private Object addComment(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        JsonObject shot = shot(request);
        if (shot == null || intValue(shot, "state") != 2) {
            return notFound("shot " + request.param("shootId"));
        }
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(400, "the comment is empty");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("shootId", text(shot, "id"));
        comment.addProperty("userId", userId);
        comment.addProperty("content", content.trim());
        comment.addProperty("pid", request.param("pid"));
        comment.addProperty("createtime", store.millis());
        store.post("shotComments", comment);
        JsonObject reply = ok();
        reply.addProperty("msg", "comment posted");
        return reply;
    }

    /** A page of a shot's comments, or of the user's own comments with the title of their shot. */
    private Object comments(Request request, boolean mine) {
        String userId = userId(request);
        if (mine && userId == null) {
            return notLoggedIn();
        }
        String shootId = request.param("shootId");
        List<JsonObject> all = newest(store, "shotComments");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : all) {
            if (mine ? userId.equals(text(comment, "userId")) : text(comment, "shootId").equals(shootId)) {
                JsonObject bean = comment.deepCopy();
                JsonObject author = store.userById(text(comment, "userId"));
                bean.addProperty("userName", text(author, "username"));
                bean.addProperty("headimg", text(author, "headimg"));
                for (JsonObject answered : all) {
                    if (text(answered, "id").equals(text(comment, "pid"))) {
                        bean.addProperty("replyUserName", text(store.userById(text(answered, "userId")), "username"));
                    }
                }
                for (JsonObject shot : store.entries("shots")) {
                    if (text(shot, "id").equals(text(comment, "shootId"))) {
                        bean.addProperty("shootTitle", text(shot, "title"));
                    }
                }
                found.add(bean);
            }
        }
        return ok(paged(found, page(found, request, 10), request, 10));
    }
}
