// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * Points: the integral rule (one entry per task code: its name, on or off, the points it gives,
 * its limit value), the events that earn them (a task pays once a day, and once per content for a
 * content's task), and the data center's record of those events; a user's points are the data
 * file's "integralRecords" of the user and what the user earned since, listed as the user's
 * record and summed as the points the user has, with today's progress on each task.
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
        server.route("integralapi/api/integral/user/query", this::points);
        server.route("integralapi/api/integral/detail/list", this::records);
        server.route("integralapi/api/integral/rule/display", r -> ruleText());
        server.route("integralapi/api/integral/user/completionProgress", this::progress);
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
            entry.addProperty("code", code);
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

    /** The user's points records, the newest first: actionName, integral (negative when spent), createTime. */
    List<JsonObject> recordsOf(String userId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : store.list("integralRecords")) {
            if (userId.equals(text(record, "userId"))) {
                records.add(record);
            }
        }
        for (JsonObject earned : store.entries("integral")) {
            if (userId.equals(text(earned, "userId"))) {
                JsonObject record = earned.deepCopy();
                record.addProperty("actionName", text(rule(text(earned, "code")), "name"));
                records.add(record);
            }
        }
        records.sort(Comparator.comparing((JsonObject r) -> String.valueOf(text(r, "createTime"))).reversed());
        return records;
    }

    private Object points(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        int points = 0;
        for (JsonObject record : recordsOf(text(user, "id"))) {
            points += intValue(record, "integral");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("availableIntegral", points);
        return ok(fields);
    }

    private Object records(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> records = recordsOf(text(user, "id"));
        return ok(paged(records, page(records, request, 20), request, 20));
    }

    /** The rules as text: each task that is on, with its points and its daily limit. */
    private JsonObject ruleText() {
        StringBuilder text = new StringBuilder();
        for (JsonElement element : store.array("integralRule")) {
            JsonObject task = element.getAsJsonObject();
            if (intValue(task, "power") == 1) {
                text.append(text(task, "name")).append(": ").append(intValue(task, "integral")).append(" points")
                        .append(intValue(task, "limitValue") > 0 ? ", up to " + intValue(task, "limitValue") + " times a day" : "")
                        .append('\n');
            }
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("ruleDescribe", text.toString().trim());
        return ok(fields);
    }

    /** Today's tasks: how often the user earned each task's points today, of how often it pays. */
    private Object progress(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String day = store.now().substring(0, 10);
        JsonArray list = new JsonArray();
        for (JsonElement element : store.array("integralRule")) {
            JsonObject task = element.getAsJsonObject();
            if (intValue(task, "power") != 1) {
                continue;
            }
            int done = 0;
            for (JsonObject earned : store.entries("integral")) {
                if (text(user, "id").equals(text(earned, "userId")) && text(task, "code").equals(text(earned, "code"))
                        && text(earned, "createTime").startsWith(day)) {
                    done++;
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("taskName", text(task, "name"));
            bean.addProperty("integral", intValue(task, "integral"));
            bean.addProperty("finishCount", done);
            bean.addProperty("limitCount", Math.max(1, intValue(task, "limitValue")));
            list.add(bean);
        }
        JsonObject fields = new JsonObject();
        fields.add("list", list);
        return ok(fields);
    }

    private Object record(Request request) {
        JsonObject fields = new JsonObject();
        fields.addProperty("count", store.recordEvent(request.path, request.params));
        return ok(fields);
    }
}
