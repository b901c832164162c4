// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.text;

/**
 * The mini-program container's server: each mini program's app JSON and the zip of its pages
 * (packed from the files of the data file), preview versions, behaviour reports, device numbers,
 * the exchange of the host app's user for a mini-program user (the host asks for an exchange
 * token first), and the profile fields a user lets a mini program read. Calls that carry the
 * container's "signature" (MD5 of all other values, sorted and joined) are refused when it is
 * wrong.
 */
class MiniProgramRoutes extends Routes {

    /** An exchange token stays valid this long. */
    static final long EXCHANGE_LIFETIME_MS = 10 * 60 * 1000L;

    /** The user's fields that each range the container asks for stands for; any other range is a field name. */
    private static final Map<String, List<String>> SCOPES = Map.of(
            "ACCOUNT", List.of("id", "username", "headimg"),
            "MOBILE", List.of("phone"),
            "CITIZEN", List.of("realname"));

    private final Map<String, String> exchangeTokens = new HashMap<>();
    private final Map<String, Long> exchangeExpiry = new HashMap<>();
    private final Set<String> miniUsers = new HashSet<>();
    private final List<JsonObject> behaviour = Collections.synchronizedList(new ArrayList<>());

    MiniProgramRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.routePrefix("miniprogram/", this::programFile);
        server.route("miniprogramapi/appVersion/previewVersion", signed(this::preview));
        server.route("miniprogramlog/behavior", signed(this::behaviour));
        server.route("auxiliaryapi/api/deviceNo/getDeviceUserNo", signed(this::deviceUserNo));
        server.route("memberapi/api/thirdCmsUser/getUserInfoMoni", this::exchangeToken);
        server.route("memberapi/api/thirdCmsUser/loginExchange", signed(this::loginExchange));
        server.route("miniprogramapi/user/open-info", signed(this::openInfo));
    }

    /** The handler, after the request's signature is checked when it carries one. */
    private StandInServer.Handler signed(StandInServer.Handler handler) {
        return request -> {
            String signature = request.params.get("signature");
            if (signature != null && !signatureMatches(request, signature)) {
                return fail(403, "wrong signature");
            }
            return handler.handle(request);
        };
    }

    /** MD5 of the values of every other parameter, sorted and joined (with or without the site's apiSign). */
    private boolean signatureMatches(Request request, String signature) {
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> entry : request.params.entrySet()) {
            if (!entry.getKey().equals("signature")) {
                values.add(entry.getValue());
            }
        }
        if (signature.equalsIgnoreCase(digest(values))) {
            return true;
        }
        String apiSign = text(store.site(), "apiSign");
        if (apiSign == null) {
            return false;
        }
        values.add(apiSign);
        return signature.equalsIgnoreCase(digest(values));
    }

    private static String digest(List<String> values) {
        List<String> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        return StandInStore.md5(String.join("", sorted));
    }

    // ---- programs ----

    /** A program by its code, or by the code without its prefix ("demo" for "xy-demo"). */
    private JsonObject program(String code) {
        for (JsonObject program : store.list("miniPrograms")) {
            String full = text(program, "code");
            if (full.equals(code) || full.substring(full.indexOf('-') + 1).equals(code)) {
                return program;
            }
        }
        return null;
    }

    /** A version of a program: the current one, or one of its preview versions. */
    private JsonObject version(String versionId) {
        for (JsonObject program : store.list("miniPrograms")) {
            if (versionId.equals(text(program, "miniVersionId"))) {
                return program;
            }
            JsonArray previews = program.getAsJsonArray("previewVersions");
            if (previews != null) {
                for (JsonElement preview : previews) {
                    if (versionId.equals(text(preview.getAsJsonObject(), "miniVersionId"))) {
                        JsonObject merged = program.deepCopy();
                        for (Map.Entry<String, JsonElement> entry : preview.getAsJsonObject().entrySet()) {
                            merged.add(entry.getKey(), entry.getValue());
                        }
                        return merged;
                    }
                }
            }
        }
        return null;
    }

    /** The app JSON of a version, its zipUrl on this server. */
    private static JsonObject appJson(JsonObject version) {
        JsonObject json = version.deepCopy();
        json.remove("files");
        json.remove("previewVersions");
        json.addProperty("zipUrl", "{base}miniprogram/zip/" + text(version, "miniVersionId") + ".zip");
        return json;
    }

    /** miniprogram/{code}.json and miniprogram/zip/{versionId}.zip. */
    private Object programFile(Request request) throws IOException {
        String rest = request.path.substring("miniprogram/".length());
        if (rest.startsWith("zip/") && rest.endsWith(".zip")) {
            JsonObject version = version(baseName(rest));
            if (version == null) {
                throw new Reply.Failure(404, "no such zip: " + rest);
            }
            return Reply.bytes("application/zip", zip(version.getAsJsonObject("files"), request.base));
        }
        JsonObject program = rest.endsWith(".json") ? program(baseName(rest)) : null;
        if (program == null) {
            throw new Reply.Failure(404, "no such mini program: " + rest);
        }
        return appJson(program);
    }

    private static byte[] zip(JsonObject files, String base) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (files != null) {
                for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                    zip.putNextEntry(new ZipEntry(file.getKey()));
                    zip.write(file.getValue().getAsString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private Object preview(Request request) {
        String versionId = request.param("versionId");
        JsonObject version = versionId == null ? null : version(versionId);
        if (version == null) {
            return notFound("version " + versionId);
        }
        JsonObject reply = ok();
        reply.add("obj", appJson(version));
        return reply;
    }

    private Object behaviour(Request request) {
        String type = request.param("operateType");
        String miniAppId = request.param("miniAppId");
        if (type == null || miniAppId == null) {
            return fail(400, "operateType and miniAppId are required");
        }
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> entry : request.params.entrySet()) {
            record.addProperty(entry.getKey(), entry.getValue());
        }
        behaviour.add(record);
        JsonObject fields = new JsonObject();
        fields.addProperty("count", behaviour.size());
        return ok(fields);
    }

    /** The behaviour reports received so far. */
    List<JsonObject> behaviourReports() {
        return new ArrayList<>(behaviour);
    }

    /** The device's user number: one per device id, the same on every call. */
    private Object deviceUserNo(Request request) {
        String appId = request.param("appId");
        if (appId == null) {
            return fail(400, "appId is required");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("id", "U" + StandInStore.md5("device/" + appId).substring(0, 12));
        return ok(fields);
    }

    // ---- users ----

    /** The host app asks, for its logged-in user, for a token the container exchanges. */
    private synchronized Object exchangeToken(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String phone = request.param("phone");
        if (phone != null && !phone.equals(text(user, "phone"))) {
            return fail(403, "not the user's phone");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        exchangeTokens.put(token, text(user, "id"));
        exchangeExpiry.put(token, store.millis() + EXCHANGE_LIFETIME_MS);
        JsonObject fields = new JsonObject();
        fields.addProperty("data", token);
        return ok(fields);
    }

    /** The container's user for a host token: the host user, with the container's own token. */
    private synchronized Object loginExchange(Request request) {
        String token = request.param("userInfo");
        Long expiry = token == null ? null : exchangeExpiry.get(token);
        if (expiry == null || store.millis() > expiry) {
            return fail(401, "unknown or expired user token");
        }
        JsonObject user = store.userById(exchangeTokens.get(token));
        if (user == null) {
            return fail(401, "unknown or expired user token");
        }
        miniUsers.add(text(user, "id"));
        JsonObject bean = MemberRoutes.userBean(user, null);
        bean.addProperty("sourceId", "host");
        JsonObject tokenInfo = new JsonObject();
        tokenInfo.addProperty("token", store.login(user));
        tokenInfo.addProperty("ticket", UUID.randomUUID().toString().replace("-", ""));
        tokenInfo.addProperty("ticketExpMillis", store.millis() + 2 * 60 * 60 * 1000L);
        bean.add("tokenInfo", tokenInfo);
        return ok(bean);
    }

    /** The profile fields in the range, of a user who came through the exchange. */
    private synchronized Object openInfo(Request request) {
        String userId = request.param("userId");
        if (userId == null || !miniUsers.contains(userId)) {
            return notLoggedIn();
        }
        if (request.param("appId") == null || !request.json.has("range") || !request.json.get("range").isJsonArray()) {
            return fail(400, "appId and range are required");
        }
        JsonObject user = store.userById(userId);
        JsonObject data = new JsonObject();
        for (JsonElement field : request.json.getAsJsonArray("range")) {
            String name = field.getAsString();
            for (String key : SCOPES.getOrDefault(name, List.of(name))) {
                if (!"password".equals(key) && user.has(key)) {
                    data.add(key, user.get(key));
                }
            }
        }
        return okData(data);
    }
}
