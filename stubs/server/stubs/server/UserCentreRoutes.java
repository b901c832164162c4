// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.text;

/**
 * The user centre's smaller services: the real-name check (its request opens the page where the
 * check goes on), the towns and villages a user binds to (the data file's "towns", by template)
 * and the user's binding, and the address of the app's download page (the site's downloadUrl).
 */
class UserCentreRoutes extends Routes {

    /** Per user id: the town (and village) the user is bound to. */
    private final Map<String, JsonObject> bindings = new HashMap<>();

    UserCentreRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("serviceapi/api/service/ykb/user-auth", this::realName);
        server.route("auxiliaryapi/yw/get/town-list", this::towns);
        server.route("auxiliaryapi/yw/user/bind", this::bind);
        server.route("auxiliaryapi/yw/get/user/bind-info", this::bindInfo);
        // the rank templates a user may bind to (the data file's bindRankConfig)
        server.route("json/yw-template.json", r -> ok(store.object("bindRankConfig")));
        server.route("contentapi/api/content/getDownloadPage", r -> {
            JsonObject fields = new JsonObject();
            fields.addProperty("url", text(store.site(), "downloadUrl"));
            return ok(fields);
        });
    }

    /**
     * A real-name request of the user: name and ID number are required, and a user whose ID
     * number is on record may only name that one; the check goes on at the page answered.
     */
    private Object realName(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String name = request.param("name");
        String idNo = request.param("idNo");
        if (name == null || idNo == null) {
            return fail(400, "the name and the ID number are required");
        }
        if (text(user, "idCard") != null && !text(user, "idCard").equalsIgnoreCase(idNo.trim())) {
            return fail(400, "the ID number is not the one on record");
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("authUrl", "{base}h5/realname.html");
        JsonObject fields = new JsonObject();
        fields.add("obj", obj);
        return ok(fields);
    }

    /** The towns of the template (all when it names none), with their villages. */
    private Object towns(Request request) {
        String template = request.param("template");
        JsonArray list = new JsonArray();
        for (JsonObject town : store.list("towns")) {
            if (template == null || template.equals(text(town, "template"))) {
                list.add(town);
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("list", list);
        return ok(fields);
    }

    /** Binds the user to a town (modularRankId) and, when cottageId is not 0, to one of its villages. */
    private Object bind(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        JsonObject town = store.find("towns", "id", request.param("modularRankId"));
        if (town == null) {
            return notFound("town " + request.param("modularRankId"));
        }
        JsonObject cottage = null;
        for (JsonElement village : town.getAsJsonArray("modilarrankCottageVos")) {
            if (text(village.getAsJsonObject(), "id").equals(request.param("cottageId"))) {
                cottage = village.getAsJsonObject();
            }
        }
        if (cottage == null && request.intParam(0, "cottageId") != 0) {
            return notFound("village " + request.param("cottageId"));
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("rankModilarId", text(town, "id"));
        binding.addProperty("rankModilarName", text(town, "displayName"));
        binding.addProperty("rankModilarConfigId", text(town, "template"));
        binding.addProperty("template", text(town, "template"));
        binding.addProperty("state", 1);
        binding.addProperty("lastModifyTimestamp", store.millis());
        binding.add("cottage", cottage);
        synchronized (bindings) {
            bindings.put(userId, binding);
        }
        return ok(binding);
    }

    /** The user's binding; no fields when the user is bound to no town. */
    private Object bindInfo(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        synchronized (bindings) {
            return ok(bindings.get(userId));
        }
    }
}
