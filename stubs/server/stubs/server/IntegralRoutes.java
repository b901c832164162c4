// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * Points: the integral rule (one entry per task code: on or off, the points it gives, its limit
 * value), the events that earn them (a task pays once a day, and once per content for a content's
 * task), and the data center's record of those events.
 */
class IntegralRoutes extends Routes {

    IntegralRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("json/integral/rule.json", r -> ruleReply());
        server.route("integralapi/api/integral/event/add", this::addEvent);
        server.route("dataCenterApi/integral/event/add", this::record);
    }

    private JsonObject ruleReply() {
        JsonObject fields = new JsonObject();
        fields.add("list", store.array("integralRule").deepCopy());
        return ok(fields);
    }

    private JsonObject rule(String code) {
        for (JsonElement task : store.array("integralRule")) {
            if (code != null && code.equals(text(task.getAsJsonObject(), "code"))) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    private Object addEvent(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String code = request.param("code");
        JsonObject task = rule(code);
        if (task == null) {
            return notFound("task " + code);
        }
        String day = store.now().substring(0, 10);
        String contentId = request.param("contentId");
        String key = text(user, "id") + "/" + code + "/" + (contentId == null ? day : contentId);
        boolean earned = false;
        for (JsonObject entry : store.entries("integral")) {
            earned |= key.equals(text(entry, "key"));
        }
        int points = intValue(task, "power") == 1 && !earned ? intValue(task, "integral") : 0;
        if (points > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("key", key);
            entry.addProperty("userId", text(user, "id"));
            entry.addProperty("integral", points);
            store.post("integral", entry);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("code", code);
        fields.addProperty("time", store.now());
        fields.addProperty("power", intValue(task, "power"));
        fields.addProperty("integral", points);
        return ok(fields);
    }

    private Object record(Request request) {
        JsonObject fields = new JsonObject();
        fields.addProperty("count", store.recordEvent(request.path, request.params));
        return ok(fields);
    }
}
