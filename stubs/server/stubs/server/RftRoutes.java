// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * Radio and TV (rftapi): the stations (content items of types 22 to 27), a station's programme
 * guide for a day (each programme marked as past, on air or coming from the clock), its
 * programmes and their recordings (VOD), keyword search over programmes and recordings, comments
 * on a station or recording (each with its auditTime; the chat's poll asks for those after a
 * time; a programme's chat keeps its own, by programId), play counts, and the activities a station's comments point to.
 */
class RftRoutes extends Routes {

    private final CommentRoutes comments;

    RftRoutes(StandInStore store) {
        super(store);
        comments = new CommentRoutes(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("rftapi/api/rft/getLiveList", this::stations);
        server.route("rftapi/api/rft/getLiveChannelInfo", this::station);
        server.route("rftapi/api/rft/getEpgInfo", this::epg);
        server.route("rftapi/api/rft/getEpgInfoBatch", this::epgBatch);
        server.route("rftapi/api/rft/getChannelLivingProgram", this::onAir);
        server.route("rftapi/api/rft/getChannelProgramList", this::programs);
        server.route("rftapi/api/rft/getFeaturedPrograms", this::programs);
        server.route("rftapi/api/rft/getFeaturedPrograms2", this::programs);
        server.route("rftapi/api/rft/getChoiceProgramList", this::programs);
        server.route("rftapi/api/rft/getUncategoryChoiceProgramList", this::programs);
        server.route("rftapi/api/rft/isChoiceProgramCategory", this::isCategorised);
        server.route("rftapi/api/rft/getProgramDetail", this::program);
        server.route("rftapi/api/rft/getProgramVodList", this::vods);
        server.route("rftapi/api/rft/getVodInfo", this::vod);
        server.route("rftapi/api/rft/queryByKeyword", this::search);
        server.route("rftapi/api/rft/searchVod", this::search);
        server.route("rftapi/api/rft/addPlayCount", this::playCount);
        server.route("rftapi/api/rft/doComment", this::comment);
        server.route("rftapi/api/rft/file/uploadFile", this::upload);
        server.route("rftapi/api/comment/addVodComment", this::comment);
        server.route("rftapi/api/rft/getProgramCommentList", this::commentList);
        server.route("rftapi/api/rft/getCommentNewList", this::newComments);
        server.route("rftapi/api/rft/getProgramHistoryCommentList", this::commentList);
        server.route("rftapi/api/comment/getVodCommentList", this::vodComments);
        server.route("rftapi/api/rft/getCommentActivityList", this::activities);
    }

    private static boolean isStation(JsonObject item) {
        int type = intValue(item, "contentType");
        return item != null && type >= 22 && type <= 27;
    }

    private JsonObject stationOf(Request request) {
        JsonObject item = store.content(request.param("channelId", "liveId", "id"));
        return isStation(item) ? item : null;
    }

    private JsonObject rft() {
        return store.object("rft");
    }

    private List<JsonObject> entries(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray array = rft().getAsJsonArray(list);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject entry = array.get(i).getAsJsonObject();
                if (value == null || value.equals(text(entry, field))) {
                    found.add(entry);
                }
            }
        }
        return found;
    }

    /** The stations; type 1 radio (22), 2 TV (23), none: all. */
    private Object stations(Request request) {
        String type = request.param("type", "rftType");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : store.list("contents")) {
            if (isStation(item) && (type == null || "1".equals(type) && intValue(item, "contentType") == 22
                    || "2".equals(type) && intValue(item, "contentType") == 23)) {
                JsonObject bean = ContentRoutes.listItem(store, item, userId(request));
                bean.addProperty("channelName", text(item, "title"));
                bean.addProperty("url", text(item, "playUrl"));
                JsonObject now = onAirProgram(text(item, "id"));
                if (now != null) {
                    bean.add("currentProgram", now);
                    bean.addProperty("liveProgramName", text(now, "name"));
                }
                list.add(bean);
            }
        }
        return ok(paged(list, page(list, request, 20), request, 20));
    }

    private Object station(Request request) {
        JsonObject station = stationOf(request);
        if (station == null) {
            return notFound("station " + request.param("channelId", "liveId", "id"));
        }
        JsonObject bean = ContentRoutes.listItem(store, station, userId(request));
        bean.addProperty("channelName", text(station, "title"));
        bean.addProperty("url", text(station, "playUrl"));
        JsonObject now = onAirProgram(text(station, "id"));
        if (now != null) {
            bean.add("currentProgram", now);
        }
        return ok(bean);
    }

    /** The station's guide for a day (date yyyy-MM-dd, today without one). */
    private JsonArray guide(String stationId, String date) {
        String day = day(date);
        String now = store.now();
        JsonArray list = new JsonArray();
        for (JsonObject program : entries("programs", "channelId", stationId)) {
            JsonObject entry = program.deepCopy();
            String start = day + " " + text(program, "startTime") + ":00";
            String end = day + " " + text(program, "endTime") + ":00";
            entry.addProperty("startTime", millis(start));
            entry.addProperty("endTime", millis(end));
            entry.addProperty("title", text(program, "name"));
            int state = now.compareTo(start) < 0 ? 0 : now.compareTo(end) < 0 ? 1 : 2;
            entry.addProperty("liveState", state);
            entry.addProperty("isLiving", state == 1 ? 1 : 0);
            list.add(entry);
        }
        return list;
    }

    /** The day a request names (yyyy-MM-dd), today when it names none. */
    private String day(String date) {
        return date != null && date.matches("\\d{4}-\\d{2}-\\d{2}") ? date : store.now().substring(0, 10);
    }

    /** A guide time ("yyyy-MM-dd HH:mm:ss", as the store's clock gives it) in epoch milliseconds, as the app's EPG reads it. */
    private static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    private JsonObject onAirProgram(String stationId) {
        JsonArray guide = guide(stationId, null);
        for (int i = 0; i < guide.size(); i++) {
            JsonObject entry = guide.get(i).getAsJsonObject();
            if (intValue(entry, "liveState") == 1) {
                return entry;
            }
        }
        return null;
    }

    private Object epg(Request request) {
        JsonObject station = stationOf(request);
        if (station == null) {
            return notFound("station " + request.param("channelId", "liveId", "id"));
        }
        JsonObject fields = new JsonObject();
        fields.add("list", guide(text(station, "id"), request.param("date", "day", "dateTime")));
        fields.addProperty("dateTime", day(request.param("date", "day", "dateTime")));
        return ok(fields);
    }

    /** The guides of several stations (ids joined by commas), each under its station id. */
    private Object epgBatch(Request request) {
        String ids = request.param("channelIds", "ids", "channelId");
        if (ids == null) {
            return fail(400, "channelIds are required");
        }
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject item = store.content(id.trim());
            if (isStation(item)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", id.trim());
                entry.add("list", guide(id.trim(), request.param("date", "day", "dateTime")));
                list.add(entry);
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("list", list);
        return ok(fields);
    }

    private Object onAir(Request request) {
        JsonObject station = stationOf(request);
        if (station == null) {
            return notFound("station " + request.param("channelId", "liveId", "id"));
        }
        JsonObject now = onAirProgram(text(station, "id"));
        return now == null ? notFound("a programme on air") : ok(now);
    }

    /** The programmes, of a station when one is named. */
    private Object programs(Request request) {
        String stationId = request.param("channelId", "liveId");
        List<JsonObject> list = StandInStore.copies(entries("programs", "channelId", stationId));
        for (JsonObject entry : list) {
            entry.addProperty("programName", text(entry, "name"));
            entry.addProperty("cover", text(entry, "coverImg"));
        }
        return ok(paged(list, page(list, request, 20), request, 20));
    }

    /** Whether the on-demand programmes come in categories: only when the data file lists some. */
    private Object isCategorised(Request request) {
        JsonArray categories = rft().getAsJsonArray("categories");
        JsonObject reply = new JsonObject();
        reply.addProperty("isCategory", categories != null && categories.size() > 0 ? 1 : 0);
        return ok(reply);
    }

    private Object program(Request request) {
        String id = request.param("programId", "id");
        List<JsonObject> found = entries("programs", "id", id);
        if (found.isEmpty()) {
            return notFound("programme " + id);
        }
        JsonObject program = found.get(0).deepCopy();
        program.add("vodList", toArray(StandInStore.copies(entries("vods", "programId", id))));
        return ok(program);
    }

    /** A programme's recordings, the newest first. */
    private Object vods(Request request) {
        String id = request.param("programId", "id");
        if (entries("programs", "id", id).isEmpty()) {
            return notFound("programme " + id);
        }
        List<JsonObject> list = StandInStore.newestFirst(StandInStore.copies(entries("vods", "programId", id)));
        return ok(paged(list, page(list, request, 20), request, 20));
    }

    private Object vod(Request request) {
        String id = request.param("vodId", "id");
        List<JsonObject> found = entries("vods", "id", id);
        if (found.isEmpty()) {
            return notFound("recording " + id);
        }
        JsonObject vod = found.get(0).deepCopy();
        vod.addProperty("playCount", intValue(vod, "playCount") + store.reads("vod/" + id));
        return ok(vod);
    }

    /** Programmes and recordings whose name or title holds the keyword. */
    private Object search(Request request) {
        String keyword = request.param("keyword", "keyWord", "name", "title");
        if (keyword == null) {
            return fail(400, "keyword is required");
        }
        String needle = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : entries("programs", "id", null)) {
            if (String.valueOf(text(entry, "name")).toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(entry.deepCopy());
            }
        }
        for (JsonObject entry : entries("vods", "id", null)) {
            if (String.valueOf(text(entry, "title")).toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(entry.deepCopy());
            }
        }
        return ok(paged(found, page(found, request, 20), request, 20));
    }

    private Object playCount(Request request) {
        String id = request.param("vodId", "id", "channelId");
        if (entries("vods", "id", id).isEmpty() && !isStation(store.content(id))) {
            return notFound("recording " + id);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("playCount", store.addRead("vod/" + id));
        return ok(fields);
    }

    /**
     * The thing commented on: a station (content item) or a recording (vodId, or programVodId as a
     * recording's comment names it), as a content-like object; null when the call names none.
     */
    private JsonObject target(Request request) {
        String id = request.param("vodId", "programVodId", "channelId", "liveId", "contentId", "id");
        if (id == null) {
            return null;
        }
        JsonObject station = store.content(id);
        if (isStation(station)) {
            return station;
        }
        List<JsonObject> vods = entries("vods", "id", id);
        if (vods.isEmpty()) {
            return null;
        }
        JsonObject target = new JsonObject();
        target.addProperty("id", id);
        target.addProperty("title", text(vods.get(0), "title"));
        target.addProperty("contentType", 0);
        return target;
    }

    private Object comment(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject target = target(request);
        if (target == null) {
            return notFound("station or recording");
        }
        String text = request.param("content", "txt", "comment");
        String resource = request.param("resourcePath");
        if ((text == null || text.trim().isEmpty()) && resource == null) {
            return fail(400, "the comment is empty");
        }
        text = text == null ? "" : text;
        if (!store.sensitiveWordsIn(text).isEmpty()) {
            return fail(406, "the comment holds sensitive words");
        }
        JsonObject comment = store.addComment(user, target, text.trim(), null, null);
        if (resource != null) {
            comment.addProperty("resourcePath", resource);
            comment.addProperty("resourceType", request.param("resourceType"));
        }
        if (request.param("programId") != null) {
            comment.addProperty("programId", request.param("programId"));
        }
        JsonObject reply = ok();
        reply.add("comment", comments.bean(comment, text(user, "id"), false));
        return reply;
    }

    /** A picture or voice for the chat, kept as an upload; its address goes into the comment. */
    private Object upload(Request request) {
        Multipart.Part part = Multipart.firstFile(request);
        if (part == null) {
            return fail(400, "no file");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("allPath", "{base}upload/" + store.keepUpload(part.contentType, part.body));
        return ok(fields);
    }

    private Object commentList(Request request) {
        JsonObject target = target(request);
        if (target == null) {
            return notFound("station or recording");
        }
        List<JsonObject> list = chat(target, request);
        String userId = userId(request);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject comment : page(list, request, 20)) {
            beans.add(chatBean(comment, userId));
        }
        return ok(paged(list, beans, request, 20));
    }

    /** A recording's comments as its comment page reads them: under results, each with its userIcon and createtime. */
    private Object vodComments(Request request) {
        Object reply = commentList(request);
        JsonArray list = ((JsonObject) reply).getAsJsonArray("list");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JsonObject bean = list.get(i).getAsJsonObject();
                bean.addProperty("userIcon", text(bean, "headImg"));
                bean.addProperty("createtime", text(bean, "createTime"));
            }
            ((JsonObject) reply).add("results", list);
        }
        return reply;
    }

    /** The comments on a station or recording made after the time asked (currentTimeMillis), newest first. */
    private Object newComments(Request request) {
        JsonObject target = target(request);
        if (target == null) {
            return notFound("station or recording");
        }
        String since = request.param("currentTimeMillis");
        if (since == null) {
            return fail(400, "currentTimeMillis is required");
        }
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject comment : chat(target, request)) {
            if (millis(text(comment, "createTime")) > Long.parseLong(since)) {
                beans.add(chatBean(comment, userId(request)));
            }
        }
        return ok(paged(beans, beans, request, Math.max(1, beans.size())));
    }

    /** The comments on a station or recording in the chat of the programme asked (programId), or of none. */
    private List<JsonObject> chat(JsonObject target, Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : store.comments(text(target, "id"), null)) {
            if (Objects.equals(request.param("programId"), text(comment, "programId"))) {
                list.add(comment);
            }
        }
        return list;
    }

    /** A comment as the chat lists it; the stand-in passes each on review when it is made (auditTime). */
    private JsonObject chatBean(JsonObject comment, String userId) {
        JsonObject bean = comments.bean(comment, userId, false);
        bean.addProperty("auditTime", text(comment, "createTime"));
        return bean;
    }

    /** The activities of a station (channelId) that have not ended by the store's clock, a page at a time. */
    private Object activities(Request request) {
        JsonObject station = stationOf(request);
        if (station == null) {
            return notFound("station " + request.param("channelId", "liveId", "id"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject activity : entries("activities", "channelId", text(station, "id"))) {
            if (store.now().compareTo(text(activity, "activityEndTime")) < 0) {
                list.add(activity);
            }
        }
        return ok(paged(list, page(list, request, 20), request, 20));
    }
}
