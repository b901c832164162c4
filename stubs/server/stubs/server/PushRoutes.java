// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.text;

/**
 * The site's push messages (the data file's "messages" that name no media account; the private
 * letters to accounts share that list): the newest first a page at a time, and one in full.
 */
class PushRoutes extends Routes {

    PushRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("operationapi/api/operation/push/pushContentList", this::list);
        server.route("operationapi/api/operation/push/getPushDetail", this::detail);
    }

    private List<JsonObject> pushes() {
        List<JsonObject> pushes = new ArrayList<>();
        for (JsonObject message : store.list("messages")) {
            if (text(message, "mediaId") == null) {
                pushes.add(message);
            }
        }
        pushes.sort(Comparator.comparing((JsonObject m) -> String.valueOf(text(m, "createtime"))).reversed());
        return pushes;
    }

    private Object list(Request request) {
        List<JsonObject> all = pushes();
        List<JsonObject> page = page(all, request, 20);
        JsonObject fields = paged(all, page, request, 20);
        int shown = (Math.max(1, request.intParam(1, "pageNum")) - 1) * pageSize(request, 20) + page.size();
        fields.addProperty("noMoreData", shown >= all.size());
        return ok(fields);
    }

    private Object detail(Request request) {
        for (JsonObject message : pushes()) {
            if (text(message, "id").equals(request.param("id"))) {
                return okData(message);
            }
        }
        return notFound("message " + request.param("id"));
    }
}
