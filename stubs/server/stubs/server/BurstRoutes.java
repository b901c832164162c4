// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.text;

/**
 * Tip-offs ("bursts" of the data file and those sent since): a user sends one with its files, it
 * waits for review (state 1), and only its sender lists it and reads it with the review's
 * explanation.
 */
class BurstRoutes extends Routes {

    BurstRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("burstapi/api/burst/addBurst", this::add);
        server.route("burstapi/api/burst/getMyBurstList", this::list);
        server.route("burstapi/api/burst/getBurstDetail", this::detail);
    }

    /** A new tip-off of the user, from its multipart form: title and details are required. */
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
        JsonObject burst = new JsonObject();
        burst.addProperty("userId", userId);
        burst.addProperty("title", title.trim());
        burst.addProperty("content", content.trim());
        burst.addProperty("phone", request.param("phone"));
        burst.addProperty("area", request.param("area"));
        burst.addProperty("lonLat", request.param("lonLat"));
        burst.addProperty("createtime", store.millis());
        burst.addProperty("state", 1);
        JsonArray files = new JsonArray();
        for (Multipart.Part part : Multipart.files(request)) {
            JsonObject file = new JsonObject();
            String url = "{base}upload/" + store.keepUpload(part.contentType, part.body);
            file.addProperty("type", part.isPicture() ? 1 : 2);
            file.addProperty("path", url);
            file.addProperty("path_s", url);
            files.add(file);
        }
        burst.add("burstFileList", files);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", text(store.post("bursts", burst), "id"));
        JsonObject reply = ok(fields);
        reply.addProperty("msg", "tip-off sent");
        return reply;
    }

    /** A page of the user's tip-offs, the newest first. */
    private Object list(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject burst : ShootRoutes.newest(store, "bursts")) {
            if (userId.equals(text(burst, "userId"))) {
                found.add(burst);
            }
        }
        return ok(paged(found, page(found, request, 10), request, 10));
    }

    /** One tip-off of the user, with its sender's name and its time as text. */
    private Object detail(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        for (JsonObject burst : store.entries("bursts")) {
            if (text(burst, "id").equals(request.param("id")) && userId.equals(text(burst, "userId"))) {
                JsonObject detail = burst.deepCopy();
                detail.addProperty("userName", text(store.userById(userId), "username"));
                detail.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                        .format(new Date(Long.parseLong(text(burst, "createtime")))));
                return ok(detail);
            }
        }
        return notFound("tip-off " + request.param("id"));
    }
}
