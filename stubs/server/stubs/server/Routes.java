// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * The shared parts of the stand-in server's endpoint families: the app's reply envelope
 * ({@code status} 200 on success, {@code msg}, and the reply's own fields beside them), paging,
 * and the user check of the calls that need a logged-in user.
 */
abstract class Routes {

    final StandInStore store;

    Routes(StandInStore store) {
        this.store = store;
    }

    abstract void register(StandInServer server);

    /** A successful reply of the app's API, with the given fields beside status and msg. */
    static JsonObject ok(JsonObject fields) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("msg", "success");
        if (fields != null) {
            for (java.util.Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                reply.add(entry.getKey(), entry.getValue());
            }
        }
        return reply;
    }

    static JsonObject ok() {
        return ok(null);
    }

    /** A reply whose data field holds the value. */
    static JsonObject okData(JsonElement data) {
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The reply to a call that needs a user when no valid login comes with it. */
    static JsonObject notLoggedIn() {
        return fail(401, "please log in first");
    }

    static JsonObject notFound(String what) {
        return fail(404, what + " not found");
    }

    /**
     * The user the request comes from: the owner of the token it carries ("us", "token" or
     * "utoken", as a field or a header); without a token (the app sends it on few sites), the
     * user of its userId when that user is the one signed in on the device (appId) that sends it.
     * Null when neither holds: a bare userId is not that user.
     */
    JsonObject user(Request request) {
        String token = request.param("us", "token", "utoken");
        if (token == null) {
            token = request.header("token");
        }
        if (token == null) {
            token = request.header("utoken");
        }
        if (token != null) {
            JsonObject owner = store.userByToken(token);
            String userId = request.param("userId");
            return owner != null && (userId == null || userId.equals(text(owner, "id"))) ? owner : null;
        }
        String userId = request.param("userId", "memberId");
        return userId != null && userId.equals(store.userOnDevice(request.param("appId"))) ? store.userById(userId) : null;
    }

    /** The id of the request's user, when it has a valid login; else null. */
    String userId(Request request) {
        return text(user(request), "id");
    }

    /** The request's page size; the default when it sends none, or 0 (a page size it left unset). */
    static int pageSize(Request request, int defaultSize) {
        int size = request.intParam(defaultSize, "pageSize", "size", "limit", "rows", "page_size");
        return size > 0 ? size : defaultSize;
    }

    /** One page of the list, by the request's pageNum (from 1) and pageSize. */
    static <T> List<T> page(List<T> list, Request request, int defaultSize) {
        int pageNum = Math.max(1, request.intParam(1, "pageNum", "pageNo", "page", "current"));
        int pageSize = pageSize(request, defaultSize);
        int from = Math.min(list.size(), (pageNum - 1) * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        return list.subList(from, to);
    }

    /** The paging fields of a list reply: list, pageNum, pageSize, pages, total. */
    static JsonObject paged(List<? extends JsonElement> all, List<? extends JsonElement> page, Request request, int defaultSize) {
        int pageSize = pageSize(request, defaultSize);
        JsonObject fields = new JsonObject();
        fields.add("list", toArray(page));
        fields.addProperty("pageNum", Math.max(1, request.intParam(1, "pageNum", "pageNo", "page", "current")));
        fields.addProperty("pageSize", pageSize);
        fields.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        fields.addProperty("total", all.size());
        return fields;
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray array = new JsonArray();
        for (JsonElement element : list) {
            array.add(element);
        }
        return array;
    }

    /** A path's last segment without its extension: "json/channel/a/list.json" gives "list". */
    static String baseName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    static boolean flag(JsonObject object, String field) {
        return intValue(object, field) == 1 || "true".equals(text(object, field));
    }
}
