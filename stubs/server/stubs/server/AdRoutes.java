// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okio.Buffer;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.md5;
import static stubs.server.StandInStore.text;

/**
 * The ad servers the ad packages reach through the app's server setting, from the data file's
 * "adNetwork" section (its slots with the networks that bid on each, its ads, its blocked
 * devices): the bidding platform's slot config and event reports (bid/*), the MobiSDK SSP
 * (mobi/ssp/ads, signed with MD5 of app id and time), the ADX route (ads/cloud/route, which
 * answers a blocked device with its id and otherwise the next ad that meets the request's bid
 * floor), the ad log and the diagnostic log uploads, and the tracking calls that the served ads
 * carry (ad/track/{event}/{adId}), which are counted per ad and event; the Advista SDK's
 * init, ad and reward-check calls (adn/v2/*); and the Adgain SDK's RTB call (adgain/bid).
 */
public final class AdRoutes extends Routes {

    private final Map<String, Integer> rotation = new HashMap<>();
    private final Map<String, Integer> trackCounts = new HashMap<>();
    private final List<JsonObject> trackCalls = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> bidReports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> adLogs = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> diagLogs = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> blockedDevices = new LinkedHashSet<>();

    AdRoutes(StandInStore store) {
        super(store);
        for (JsonElement id : network().getAsJsonArray("blockedDevices") == null ? new JsonArray()
                : network().getAsJsonArray("blockedDevices")) {
            blockedDevices.add(id.getAsString());
        }
    }

    @Override
    void register(StandInServer server) {
        server.route("bid/config", this::bidConfig);
        server.route("bid/report", this::bidReport);
        server.route("mobi/ssp/ads", this::sspAds);
        server.route("ads/cloud/route", this::cloudRoute);
        server.route("magic/log", this::magicLog);
        server.route("tracklog", this::trackLog);
        server.routePrefix("ad/track/", this::track);
        server.route("adn/v2/init", this::advistaInit);
        server.route("adn/v2/ad", this::advistaAd);
        server.route("adn/v2/reward/verify", this::advistaRewardVerify);
        server.route("adgain/bid", this::adgainBid);
    }

    private JsonObject network() {
        return store.object("adNetwork");
    }

    private JsonObject slot(String slotId) {
        JsonObject slots = network().getAsJsonObject("slots");
        JsonElement slot = slots == null || slotId == null ? null : slots.get(slotId);
        return slot != null && slot.isJsonObject() ? slot.getAsJsonObject() : null;
    }

    /** GET bid/config?appId&slotId: the slot's bidding settings and the networks that bid on it. */
    private Object bidConfig(Request request) {
        JsonObject slot = slot(request.param("slotId"));
        if (slot == null) {
            throw new Reply.Failure(404, "no such ad slot: " + request.param("slotId"));
        }
        JsonObject config = new JsonObject();
        config.addProperty("isFeedback", intValue(slot, "isFeedback"));
        config.addProperty("feedbackRatio", slot.has("feedbackRatio") ? slot.get("feedbackRatio").getAsDouble() : 1);
        config.addProperty("isDebug", 0);
        config.addProperty("timeOut", slot.has("timeOut") ? intValue(slot, "timeOut") : 3000);
        config.addProperty("mineCPM", intValue(slot, "mineCPM"));
        JsonObject networks = slot.getAsJsonObject("networks");
        if (networks != null) {
            for (Map.Entry<String, JsonElement> entry : networks.entrySet()) {
                config.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return config;
    }

    /** POST bid/report: kept when its apiToken is MD5(publicKey + timeStamp). */
    private Object bidReport(Request request) {
        String key = text(request.json, "publicKey");
        String time = text(request.json, "timeStamp");
        if (key == null || time == null || !md5(key + time).equals(text(request.json, "apiToken"))) {
            throw new Reply.Failure(403, "bad apiToken");
        }
        bidReports.add(request.json.deepCopy());
        return ok();
    }

    /** GET mobi/ssp/ads: the slot's next ad, when the request is signed MD5(appId + ts). */
    private Object sspAds(Request request) {
        String appId = request.param("appId");
        String ts = request.param("ts");
        if (appId == null || ts == null || !md5(appId + ts).equals(request.param("sign"))) {
            throw new Reply.Failure(403, "bad sign");
        }
        JsonObject reply = new JsonObject();
        JsonArray ads = new JsonArray();
        JsonObject ad = nextAd("ssp#" + request.param("slotId"), 0);
        if (ad != null) {
            ads.add(ad);
        }
        reply.add("adInfo", ads);
        return reply;
    }

    /**
     * POST ads/cloud/route: a blocked device (by odid, OAID or Android id) gets its id back as
     * blockDeviceId; an app id that no slot gives to the ADX network is refused; otherwise the
     * next ad whose price meets the bid floor, or no fill.
     */
    private Object cloudRoute(Request request) {
        JsonObject body = request.json;
        JsonObject device = body.getAsJsonObject("deviceInfo");
        for (String field : new String[]{"odid", "oaid", "androidId"}) {
            String id = text(device, field);
            if (id != null && !id.isEmpty() && isBlocked(id)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.addProperty("blockDeviceId", id);
                reply.add("data", new JsonArray());
                return reply;
            }
        }
        String appId = text(body.getAsJsonObject("appInfo"), "appId");
        if (!knownApp("mgx", appId)) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 401);
            reply.addProperty("msg", "unknown appId " + appId);
            return reply;
        }
        int floor = 0;
        String posId = "";
        JsonElement slots = body.get("");
        if (slots != null && slots.isJsonArray() && slots.getAsJsonArray().size() > 0) {
            JsonObject slot = slots.getAsJsonArray().get(0).getAsJsonObject();
            floor = intValue(slot, "bidPrice");
            posId = String.valueOf(text(slot, "posId"));
        }
        JsonArray adInfo = new JsonArray();
        JsonObject ad = nextAd("route#" + posId, floor);
        if (ad != null) {
            adInfo.add(ad);
        }
        JsonObject item = new JsonObject();
        item.add("adInfo", adInfo);
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", adInfo.size() == 0 ? "no fill" : "success");
        reply.add("data", data);
        return reply;
    }

    /** POST magic/log: a JSON array of log lines. */
    private Object magicLog(Request request) {
        JsonElement lines = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8));
        if (!lines.isJsonArray()) {
            throw new Reply.Failure(400, "expected a JSON array");
        }
        for (JsonElement line : lines.getAsJsonArray()) {
            adLogs.add(line.getAsString());
        }
        return ok();
    }

    /** POST tracklog: the diagnostic batches ({"logs": [{"time", "contents"}]}). */
    private Object trackLog(Request request) {
        JsonArray logs = request.json.getAsJsonArray("logs");
        if (logs == null) {
            throw new Reply.Failure(400, "no logs");
        }
        for (JsonElement log : logs) {
            diagLogs.add(log.getAsJsonObject());
        }
        return ok();
    }

    /** GET ad/track/{event}/{adId}?...: counted per ad and event; the query is kept. */
    private Object track(Request request) {
        String[] parts = request.path.substring("ad/track/".length()).split("/");
        if (parts.length != 2) {
            throw new Reply.Failure(404, "no such tracking path");
        }
        JsonObject call = new JsonObject();
        call.addProperty("event", parts[0]);
        call.addProperty("adId", parts[1]);
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            call.addProperty(param.getKey(), param.getValue());
        }
        trackCalls.add(call);
        synchronized (trackCounts) {
            trackCounts.merge(parts[0] + "/" + parts[1], 1, Integer::sum);
        }
        return Reply.status(204, "");
    }

    /**
     * POST adn/v2/init (the Advista SDK, network "jt"): code 0 with the app's settings for an
     * app id that a slot gives to the network, else code 1.
     */
    private Object advistaInit(Request request) {
        String appId = request.param("appid");
        JsonObject reply = new JsonObject();
        if (!knownApp("jt", appId)) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "unknown app: " + appId);
            return reply;
        }
        reply.addProperty("code", 0);
        reply.addProperty("ip", "127.0.0.1");
        JsonObject app = new JsonObject();
        app.addProperty("appId", appId);
        app.addProperty("appPackage", request.param("app_package"));
        app.addProperty("canGetAppList", false);
        reply.add("appInfo", app);
        reply.add("sdkConfig", new JsonObject());
        return reply;
    }

    /**
     * POST adn/v2/ad: the slot's next ad (spos_id, scene spos_scene) in the Advista reply shape:
     * status and code 0, the ad's id, its cache time, its entry (landing page, image material, the
     * splash countdown) and one entity (price in fen, picture, title, description, web action).
     * A slot without ads answers status 1.
     */
    private Object advistaAd(Request request) {
        String sposId = request.param("spos_id");
        JsonObject source = nextAd("advista#" + sposId, 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("sposId", sposId);
        reply.addProperty("requestId", request.param("c_request_id"));
        if (source == null) {
            reply.addProperty("status", 1);
            reply.addProperty("code", 1);
            reply.add("entities", new JsonArray());
            return reply;
        }
        JsonObject base = source.getAsJsonObject("adBaseInfo");
        String landing = text(source.getAsJsonObject("adConversion"), "landingUrl");
        reply.addProperty("status", 0);
        reply.addProperty("code", 0);
        reply.addProperty("adId", text(source, "adId"));
        reply.addProperty("clickUrl", landing);
        JsonObject cache = new JsonObject();
        cache.addProperty("hours", 1);
        reply.add("cacheInfo", cache);
        JsonObject entry = new JsonObject();
        entry.addProperty("landingUrl", landing);
        entry.addProperty("materialType", 1);
        entry.addProperty("countdownEnabled", true);
        entry.addProperty("countdownSeconds", 5);
        reply.add("entry", entry);
        JsonObject image = new JsonObject();
        image.addProperty("url", text(source.getAsJsonObject("adMaterial"), "materialUrl"));
        JsonArray images = new JsonArray();
        images.add(image);
        JsonObject material = new JsonObject();
        material.addProperty("type", intValue(request.json, "spos_scene"));
        material.addProperty("title", text(base, "title"));
        material.addProperty("desc", text(base, "description"));
        material.add("images", images);
        material.add("videos", new JsonArray());
        JsonObject title = new JsonObject();
        title.addProperty("text", text(base, "title"));
        JsonObject textInfo = new JsonObject();
        textInfo.add("titleItem", title);
        textInfo.addProperty("description", text(base, "description"));
        JsonObject action = new JsonObject();
        action.addProperty("type", 3);
        action.addProperty("landingType", 3);
        action.addProperty("landingUrl", landing);
        action.addProperty("webUrl", landing);
        JsonObject entity = new JsonObject();
        entity.addProperty("price", intValue(base, "price"));
        entity.add("material", material);
        entity.add("textInfo", textInfo);
        entity.add("action", action);
        JsonArray entities = new JsonArray();
        entities.add(entity);
        reply.add("entities", entities);
        return reply;
    }

    /** POST adn/v2/reward/verify: code 0 for an ad of the data file, else code 1. */
    private Object advistaRewardVerify(Request request) {
        String adId = request.param("ad_id");
        JsonObject reply = new JsonObject();
        boolean known = false;
        for (JsonElement element : network().getAsJsonArray("ads") == null ? new JsonArray() : network().getAsJsonArray("ads")) {
            known |= adId != null && adId.equals(text(element.getAsJsonObject(), "adId"));
        }
        reply.addProperty("code", known ? 0 : 1);
        reply.addProperty("msg", known ? "ok" : "unknown ad: " + adId);
        return reply;
    }

    /** Whether a slot of the data file gives this app id to the network. */
    private boolean knownApp(String network, String appId) {
        JsonObject slots = network().getAsJsonObject("slots");
        if (slots == null || appId == null) {
            return false;
        }
        for (Map.Entry<String, JsonElement> slot : slots.entrySet()) {
            JsonObject networks = slot.getValue().getAsJsonObject().getAsJsonObject("networks");
            if (networks != null && networks.has(network) && appId.equals(text(networks.getAsJsonObject(network), "appId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * POST adgain/bid with a protobuf BidRequest: a protobuf BidResponse (code 0) whose seat holds
     * one bid for each ad of the data file, each bid carrying the ad's id (tag 1); with no ads, code
     * 1 and no seat. An empty body is a 400.
     */
    private Object adgainBid(Request request) throws IOException {
        if (request.body.length == 0) {
            throw new StandInServer.Reply.Failure(400, "no BidRequest");
        }
        Buffer seat = new Buffer();
        ProtoWriter seatWriter = new ProtoWriter(seat);
        JsonArray ads = network().getAsJsonArray("ads") == null ? new JsonArray() : network().getAsJsonArray("ads");
        for (JsonElement ad : ads) {
            Buffer bid = new Buffer();
            ProtoAdapter.STRING.encodeWithTag(new ProtoWriter(bid), 1, text(ad.getAsJsonObject(), "adId"));
            ProtoAdapter.BYTES.encodeWithTag(seatWriter, 1, bid.readByteString());
        }
        Buffer reply = new Buffer();
        ProtoWriter writer = new ProtoWriter(reply);
        if (ads.size() > 0) {
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, seat.readByteString());
        }
        ProtoAdapter.INT32.encodeWithTag(writer, 4, ads.size() > 0 ? 0 : 1);
        return StandInServer.Reply.bytes("application/x-protobuf", reply.readByteArray());
    }

    /**
     * The next ad, in turn per key, among the data file's ads priced at the floor or above, in
     * the shape the SDKs read: adBaseInfo (title, description, price in fen, the tracking URLs),
     * adMaterial, appInfo, adConversion. Null when no ad meets the floor.
     */
    private JsonObject nextAd(String key, int floor) {
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonElement element : network().getAsJsonArray("ads") == null ? new JsonArray() : network().getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (intValue(ad, "price") >= floor) {
                candidates.add(ad);
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        JsonObject source;
        synchronized (rotation) {
            int turn = rotation.getOrDefault(key, 0);
            rotation.put(key, turn + 1);
            source = candidates.get(turn % candidates.size());
        }
        String adId = text(source, "adId");
        JsonObject base = new JsonObject();
        base.addProperty("title", text(source, "title"));
        base.addProperty("description", text(source, "description"));
        base.addProperty("price", intValue(source, "price"));
        base.add("coverUrlShow", urls("show", adId, "ts=__TS__"));
        base.add("coverUrlClick", urls("click", adId, "ts=__TS__"));
        base.add("coverUrlCloseAd", urls("close", adId, "ts=__TS__"));
        base.add("coverUrlWinNotice", urls("win", adId, "price=__PRICE__"));
        base.add("coverUrlFailNotice", urls("loss", adId, "price=__PRICE__&reason=__REASON__"));
        base.add("coverUrlConversion", urls("conversion", adId, "type=__TYPE__"));
        JsonObject material = new JsonObject();
        material.addProperty("materialType", source.has("materialType") ? intValue(source, "materialType") : 1);
        material.addProperty("materialUrl", "{base}img/" + text(source, "image") + ".png");
        material.addProperty("coverUrl", "{base}img/" + text(source, "image") + ".png");
        material.addProperty("width", 64);
        material.addProperty("height", 64);
        material.addProperty("duration", source.has("duration") ? intValue(source, "duration") : 15);
        JsonObject app = new JsonObject();
        app.addProperty("appName", text(source, "appName"));
        app.addProperty("appVersion", "1.0.0");
        app.addProperty("corporationName", text(source, "appName"));
        app.addProperty("appIconUrl", "{base}img/" + text(source, "image") + ".png");
        JsonObject conversion = new JsonObject();
        conversion.addProperty("landingUrl", text(source, "landingUrl"));
        conversion.addProperty("deeplinkUrl", text(source, "deeplinkUrl") == null ? "" : text(source, "deeplinkUrl"));
        JsonObject ad = new JsonObject();
        ad.addProperty("adId", adId);
        ad.add("adBaseInfo", base);
        ad.add("adMaterial", material);
        ad.add("appInfo", app);
        ad.add("adConversion", conversion);
        return ad;
    }

    private static JsonArray urls(String event, String adId, String query) {
        JsonArray urls = new JsonArray();
        urls.add("{base}ad/track/" + event + "/" + adId + "?" + query);
        return urls;
    }

    private boolean isBlocked(String id) {
        synchronized (blockedDevices) {
            return blockedDevices.contains(id);
        }
    }

    // ---- for the tests ----

    /** Adds a device id (odid, OAID or Android id) to the block list. */
    public void blockDevice(String id) {
        synchronized (blockedDevices) {
            blockedDevices.add(id);
        }
    }

    /** How often the tracking event ("show", "click", "win" ...) was called for the ad. */
    public int trackCount(String event, String adId) {
        synchronized (trackCounts) {
            return trackCounts.getOrDefault(event + "/" + adId, 0);
        }
    }

    /** Every tracking call so far: event, adId and the query's fields. */
    public List<JsonObject> trackCalls() {
        synchronized (trackCalls) {
            return new ArrayList<>(trackCalls);
        }
    }

    public List<JsonObject> bidReports() {
        synchronized (bidReports) {
            return new ArrayList<>(bidReports);
        }
    }

    public List<String> adLogs() {
        synchronized (adLogs) {
            return new ArrayList<>(adLogs);
        }
    }

    public List<JsonObject> diagLogs() {
        synchronized (diagLogs) {
            return new ArrayList<>(diagLogs);
        }
    }
}
