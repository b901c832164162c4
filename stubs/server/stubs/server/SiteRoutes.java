// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * The site and its settings: site info, the app template with its bottom tabs, the splash and
 * channel adverts, pop-ups, the version file, the remote settings, hot words, the channel lists
 * and the channels' JSON files (list, version, carousel, style cards), and the placeholder
 * pictures under img/.
 */
class SiteRoutes extends Routes {

    SiteRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("configapi/api/config/site/getSiteInfo", this::siteInfo);
        server.route("configapi/api/config/appTpl/getClienttplData", this::appTemplate);
        server.route("json/config/ad.adjson", r -> splash());
        server.route("json/config/advert.json", r -> adverts());
        server.route("json/config/eject.json", r -> timedList("popNews"));
        server.route("json/config/float.json", r -> timedList("floats"));
        server.route("json/config/version.json", r -> appVersion());
        server.routePrefix("json/config/", this::otherSite);
        server.route("json/appConfig.json", r -> store.object("appConfig").deepCopy());
        server.route("json/v.json", r -> ok(webStyleVersion()));
        server.route("json/hotWords.json", r -> hotWords());
        server.route("json/hot/hotWords.json", r -> hotSearchWords());
        server.route("advertapi/api/advert/addAdvertRecord", this::advertRecord);
        server.route("auxiliaryapi/api/deviceNo/getDeviceNo", this::deviceNo);

        server.route("configapi/api/config/channel/getChannelList", this::channelList);
        server.route("configapi/api/config/channel/getChildChannelListByCode", this::channelListByCode);
        server.route("configapi/api/config/channel/getChannelListByCode", this::channelListByCode);
        server.route("configapi/api/config/channel/getAllChildChannelListByCode", this::allChildChannels);
        server.route("configapi/api/config/channel/getChannelById", this::channelById);
        server.route("configapi/api/config/channel/getChannelByCode", this::channelById);
        server.routePrefix("json/channel/", this::channelFile);
        server.routePrefix("json/carousel/", this::carouselFile);
        server.routePrefix("json/styleCard/", this::styleCardFile);
        server.routePrefix("img/", this::picture);
        server.routePrefix("h5/", this::page);
        server.routePrefix("html/safeCenter/", this::page);
        for (String path : new String[]{"operationapi/api/operation/statistics/openApp", "api/log/appOpenRecord",
                "dataCenterApi/log/appOpenRecord", "api/log/serviceVisitRecord", "auxiliaryapi/yw/mau/stats",
                "auxiliaryapi/api/resource/statistics/reportResourceAccess", "operationapi/api/operation/statistics/save",
                "operationapi/api/operation/statistics/useAppReport", "dataoperationapi/task/upload/action"}) {
            server.route(path, this::event);
        }
    }

    /** h5/{name}.html, html/safeCenter/{name}.html: a page of the data file's "pages" (privacy statement, agreement, download, security center). */
    private Object page(Request request) {
        JsonObject page = store.object("pages").getAsJsonObject(baseName(request.path));
        if (page == null || !request.path.endsWith(".html")) {
            throw new Reply.Failure(404, "no such page: " + request.path);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text(page, "title")
                + "</title></head><body><h1>" + text(page, "title") + "</h1>" + text(page, "body") + "</body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.replace("{base}", request.base).getBytes(StandardCharsets.UTF_8));
    }

    /** A usage event (app opened, page visited ...): recorded with its fields; it must name the device or site. */
    private Object event(Request request) {
        if (request.param("appId", "siteId", "deviceId") == null && request.json.size() == 0) {
            return fail(400, "appId or siteId is required");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("count", store.recordEvent(request.path, request.params));
        return ok(fields);
    }

    // ---- site ----

    private Object siteInfo(Request request) {
        JsonObject site = store.site();
        String siteId = request.param("siteId");
        if (siteId != null && !siteId.equals(text(site, "id"))) {
            return notFound("site " + siteId);
        }
        JsonObject info = site.deepCopy();
        info.addProperty("adJsonPath", "{base}json/config/advert.json");
        info.addProperty("ejectJsonPath", "{base}json/config/eject.json");
        info.addProperty("floatJsonPath", "{base}json/config/float.json");
        info.addProperty("versionJsonPath", "{base}json/config/version.json");
        return ok(info);
    }

    /** The app template of the site (its bottom tabs, style and options) under "json". */
    private Object appTemplate(Request request) {
        String siteId = request.param("siteId");
        if (siteId != null && !siteId.equals(text(store.site(), "id"))) {
            return notFound("site " + siteId);
        }
        JsonObject fields = new JsonObject();
        fields.add("json", store.object("appTpl").deepCopy());
        return ok(fields);
    }

    /** Another site's settings (json/config/{siteId}/site.sitejson): the site itself only. */
    private Object otherSite(Request request) {
        String[] parts = request.path.split("/");
        if (parts.length == 4 && parts[3].equals("site.sitejson") && parts[2].equals(text(store.site(), "id"))) {
            return ok(store.site().deepCopy());
        }
        throw new Reply.Failure(404, "no such file: " + request.path);
    }

    /** The splash adverts whose time has come and not passed, pictures and videos apart. */
    private JsonObject splash() {
        JsonObject splash = store.object("splash");
        JsonObject result = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> entry : splash.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                result.add(entry.getKey(), entry.getValue());
            }
        }
        result.add("picList", current(splash.getAsJsonArray("picList"), "starttime", "endtime"));
        result.add("videoList", current(splash.getAsJsonArray("videoList"), "starttime", "endtime"));
        return result;
    }

    /** The advert file that the site info names: the splash adverts and each channel's adverts. */
    private Object adverts() {
        JsonObject result = ok();
        result.add("splash", splash());
        result.add("channels", store.object("adverts").deepCopy());
        return result;
    }

    /** The entries of the list whose startTime and endTime (epoch ms) hold now, under "data". */
    private Object timedList(String name) {
        JsonArray list = new JsonArray();
        long now = store.millis();
        for (JsonElement element : store.array(name)) {
            JsonObject entry = element.getAsJsonObject();
            long start = longValue(entry, "startTime");
            long end = longValue(entry, "endTime");
            if (start < now && (end == 0 || end > now)) {
                list.add(entry.deepCopy());
            }
        }
        return okData(list);
    }

    /** The newest app version (json/config/version.json), under data.android. */
    private Object appVersion() {
        JsonObject data = new JsonObject();
        data.add("android", store.object("appVersion").deepCopy());
        return okData(data);
    }

    private JsonObject webStyleVersion() {
        JsonObject fields = new JsonObject();
        fields.addProperty("version", text(store.object("appTpl"), "version"));
        return fields;
    }

    private Object hotWords() {
        JsonArray words = new JsonArray();
        for (JsonElement word : store.array("hotWords")) {
            words.add(text(word.getAsJsonObject(), "name"));
        }
        return words;
    }

    /** The hot words, most searched first. */
    private Object hotSearchWords() {
        List<JsonObject> words = StandInStore.copies(store.list("hotWords"));
        words.sort((a, b) -> intValue(b, "searchCount") - intValue(a, "searchCount"));
        return toArray(words);
    }

    /** Records that an advert was shown or clicked; an unknown advert is refused. */
    private Object advertRecord(Request request) {
        String advertId = request.param("advertId", "id");
        if (advertId == null || !advertExists(advertId)) {
            return notFound("advert " + advertId);
        }
        String type = request.param("recordType", "type");
        store.recordAdvert(advertId, type == null ? "show" : type, request.param("userId"));
        JsonObject fields = new JsonObject();
        fields.addProperty("count", store.advertRecordCount(advertId, type));
        return okData(fields);
    }

    private boolean advertExists(String advertId) {
        String adverts = store.object("adverts").toString() + store.object("splash").toString();
        return adverts.contains("\"id\":\"" + advertId + "\"");
    }

    /** The device's number: one per device id (appId), the same on every call. */
    private Object deviceNo(Request request) {
        String appId = request.param("appId", "deviceId");
        if (appId == null) {
            return fail(400, "appId is required");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("data", "D" + StandInStore.md5(appId).substring(0, 12));
        return ok(fields);
    }

    // ---- channels ----

    /** A channel as the app's ChannelBean reads it, with its JSON files and its children. */
    JsonObject channelBean(JsonObject channel) {
        JsonObject bean = channel.deepCopy();
        String code = text(channel, "alias");
        if (code != null && !flag(channel, "noJson")) {
            bean.addProperty("jsonPath", "{base}json/channel/" + code + "/list.json");
            bean.addProperty("versionPath", "{base}json/channel/" + code + "/channelversion.channeljson");
            bean.addProperty("carouselJsonPath", "{base}json/carousel/" + code + ".carouseljson");
            bean.addProperty("styleCardJsonPath", "{base}json/styleCard/" + code + ".styleCardjson");
            bean.addProperty("channelInfoJsonPath", "{base}json/channel/" + code + "/info.json");
        }
        bean.remove("noJson");
        if (!bean.has("sourceType")) {
            // Every channel has a source; the site's own channels are "inner".
            bean.addProperty("sourceType", "inner");
        }
        return bean;
    }

    private JsonObject channelListReply(JsonObject parent, List<JsonObject> children) {
        JsonObject fields = new JsonObject();
        fields.addProperty("id", text(parent, "id"));
        fields.addProperty("alias", text(parent, "alias"));
        fields.addProperty("thumb", text(parent, "thumb"));
        fields.addProperty("channelType", intValue(parent, "channelType"));
        fields.addProperty("isShowSub", intValue(parent, "isShowSub"));
        JsonArray list = new JsonArray();
        for (JsonObject child : children) {
            list.add(channelBean(child));
        }
        fields.add("list", list);
        fields.addProperty("pageNum", 1);
        fields.addProperty("pages", 1);
        fields.addProperty("total", children.size());
        return ok(fields);
    }

    /** The channels under a parent (pid), or under the channel of a code. */
    private Object channelList(Request request) {
        String pid = request.param("pid", "parentId", "channelId", "id");
        JsonObject parent = pid != null ? store.channel(pid) : store.channelByCode(request.param("code", "alias"));
        if (parent == null) {
            return notFound("channel " + (pid != null ? pid : request.param("code", "alias")));
        }
        return channelListReply(parent, store.childChannels(text(parent, "id")));
    }

    private Object channelListByCode(Request request) {
        String code = request.param("code", "alias", "channelCode");
        JsonObject parent = code != null ? store.channelByCode(code) : store.channel(request.param("pid", "id"));
        if (parent == null) {
            return notFound("channel " + code);
        }
        return channelListReply(parent, store.childChannels(text(parent, "id")));
    }

    /** The whole tree under the channel of a code: each channel with its "children"; with a name, the channels under it that match. */
    private Object allChildChannels(Request request) {
        String code = request.param("code", "alias", "channelCode");
        JsonObject parent = code != null ? store.channelByCode(code) : store.channel(request.param("pid", "id"));
        if (parent == null) {
            return notFound("channel " + code);
        }
        JsonObject reply = channelListReply(parent, new ArrayList<>());
        String name = request.param("name");
        reply.add("list", name == null || name.isEmpty() ? tree(text(parent, "id")) : named(text(parent, "id"), name, new JsonArray()));
        return reply;
    }

    /** The channels anywhere under a parent whose name holds the given text (a city search). */
    private JsonArray named(String pid, String name, JsonArray found) {
        for (JsonObject child : store.childChannels(pid)) {
            if (text(child, "name") != null && text(child, "name").toLowerCase().contains(name.toLowerCase())) {
                found.add(channelBean(child));
            }
            named(text(child, "id"), name, found);
        }
        return found;
    }

    private JsonArray tree(String pid) {
        JsonArray list = new JsonArray();
        for (JsonObject child : store.childChannels(pid)) {
            JsonObject bean = channelBean(child);
            JsonArray children = tree(text(child, "id"));
            if (children.size() > 0) {
                bean.add("children", children);
            }
            list.add(bean);
        }
        return list;
    }

    /** One channel, by id or by code, with its sub-channels. */
    private Object channelById(Request request) {
        String id = request.param("id", "channelId");
        JsonObject channel = id != null ? store.channel(id) : store.channelByCode(request.param("code", "alias", "channelCode"));
        if (channel == null) {
            return notFound("channel " + (id != null ? id : request.param("code", "alias", "channelCode")));
        }
        JsonObject bean = channelBean(channel);
        JsonArray children = new JsonArray();
        for (JsonObject child : store.childChannels(text(channel, "id"))) {
            children.add(channelBean(child));
        }
        bean.add("subChannelList", children);
        return ok(bean);
    }

    /** json/channel/{code}/list.json (with the channel's style cards in their places), channelversion.channeljson and info.json. */
    private Object channelFile(Request request) {
        String[] parts = request.path.split("/");
        if (parts.length == 3 && parts[2].endsWith(".channeljson")) {
            // json/channel/{code}.channeljson: the channels under the channel of that code
            // (a site's sub-stations).
            JsonObject parent = store.channelByCode(parts[2].substring(0, parts[2].length() - ".channeljson".length()));
            if (parent == null) {
                throw new Reply.Failure(404, "no such file: " + request.path);
            }
            return channelListReply(parent, store.childChannels(text(parent, "id")));
        }
        JsonObject channel = parts.length == 4 ? store.channelByCode(parts[2]) : null;
        if (channel == null) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        String id = text(channel, "id");
        switch (parts[3]) {
            case "list.json": {
                List<JsonObject> items = store.channelContents(id);
                JsonObject fields = new JsonObject();
                fields.addProperty("id", id);
                fields.add("list", toArray(ContentRoutes.listItems(store, ContentRoutes.withStyleCards(store, items, channel), null)));
                fields.addProperty("total", items.size());
                fields.addProperty("version", listVersion(items));
                return ok(fields);
            }
            case "channelversion.channeljson": {
                List<JsonObject> items = store.channelContents(id);
                JsonObject fields = new JsonObject();
                fields.addProperty("l", listVersion(items));
                fields.addProperty("c", listVersion(carousel(id)));
                fields.addProperty("s", store.array("styleCards").toString().hashCode() & 0x7fffffff);
                return ok(fields);
            }
            case "info.json":
                return ok(channelBean(channel));
            default:
                throw new Reply.Failure(404, "no such file: " + request.path);
        }
    }

    /** The version of a list: it changes whenever an item is added, removed or republished. */
    static long listVersion(List<JsonObject> items) {
        long version = 17;
        for (JsonObject item : items) {
            version = version * 31 + (text(item, "id") + "@" + text(item, "publishTime")).hashCode();
        }
        return version & 0x7fffffffL;
    }

    /** The carousel of a channel: its items marked "carousel", newest first. */
    List<JsonObject> carousel(String channelId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.channelContents(channelId)) {
            if (flag(item, "carousel")) {
                items.add(item);
            }
        }
        return items;
    }

    private Object carouselFile(Request request) {
        JsonObject channel = store.channelByCode(baseName(request.path));
        if (channel == null || !request.path.endsWith(".carouseljson")) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        JsonObject fields = new JsonObject();
        fields.add("list", toArray(ContentRoutes.carouselItems(store, carousel(text(channel, "id")), null)));
        return ok(fields);
    }

    private Object styleCardFile(Request request) {
        JsonObject channel = store.channelByCode(baseName(request.path));
        if (channel == null || !request.path.endsWith(".styleCardjson")) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        JsonObject fields = new JsonObject();
        fields.add("list", toArray(ContentRoutes.styleCards(store, text(channel, "id"))));
        return ok(fields);
    }

    // ---- pictures ----

    /** img/{name}.png: a small solid PNG in the colour the data file gives the name (grey else). */
    private Object picture(Request request) throws IOException {
        String name = baseName(request.path);
        String colour = text(store.object("images"), name);
        int rgb = colour != null && colour.matches("#[0-9a-fA-F]{6}") ? Integer.parseInt(colour.substring(1), 16) : 0x9E9E9E;
        return Reply.bytes("image/png", solidPng(rgb, 64, 64));
    }

    static byte[] solidPng(int rgb, int width, int height) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerOut = new DataOutputStream(header);
        headerOut.writeInt(width);
        headerOut.writeInt(height);
        headerOut.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- helpers ----

    /** The entries whose start and end times ("yyyy-MM-dd HH:mm:ss") hold now. */
    private JsonArray current(JsonArray entries, String startField, String endField) {
        JsonArray list = new JsonArray();
        if (entries == null) {
            return list;
        }
        String now = store.now();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            String start = text(entry, startField);
            String end = text(entry, endField);
            if ((start == null || start.isEmpty() || parse(start) <= parse(now))
                    && (end == null || end.isEmpty() || parse(end) >= parse(now))) {
                list.add(entry.deepCopy());
            }
        }
        return list;
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long longValue(JsonObject object, String field) {
        try {
            String value = text(object, field);
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
