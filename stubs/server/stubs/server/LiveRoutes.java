// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * Live rooms (content items of type 7): lists by state (preview, live, ended: from the room's
 * start and end times and the clock), by channel, by ids and by keyword, a room's detail (with
 * its scenes, its camera and its advert file), bookings ("advances") by a logged-in user, the
 * room's comments, praises and counts, its activities and adverts, the real-time address of a
 * room's camera, and the live channels.
 */
class LiveRoutes extends Routes {

    static final int PREVIEW = 0;
    static final int LIVE = 1;
    static final int ENDED = 2;

    private final CommentRoutes comments;
    /** The reports on live rooms and their content that were sent (their text fields). */
    final List<JsonObject> informs = new ArrayList<>();

    LiveRoutes(StandInStore store) {
        super(store);
        comments = new CommentRoutes(store);
    }

    @Override
    void register(StandInServer server) {
        for (String path : new String[]{"liveapi/live/getLiveList", "liveapi/live/getRecommendLiveList",
                "liveapi/live/findLiveList", "liveapi/live/getChannelLiveList", "liveapi/live/getColumnLiveList",
                "liveapi/live/getColumnLiveListByCode", "liveapi/live/getColumnLiveWithInfoList",
                "liveapi/live/getLiveListByParam", "sceneapi/api/scene/live/getLiveListByState"}) {
            server.route(path, this::list);
        }
        server.route("sceneapi/api/scene/live/getAllList", this::allList);
        server.route("liveapi/live/searchLiveList", this::search);
        server.route("contentapi/api/content/searchLiveByCode", this::search);
        server.route("liveapi/live/findByIds", this::byIds);
        server.route("liveapi/live/getStatusMap", this::statusMap);
        server.route("liveapi/live/getColumnList", r -> liveChannels());
        server.route("liveapi/live/getLiveChannelList", r -> liveChannels());
        server.route("sceneapi/api/scene/live/getLiveDetail", this::detail);
        server.route("liveapi/live/setBooking", this::setBooking);
        server.route("sceneapi/api/scene/live/doAdvance", r -> book(r, true));
        server.route("sceneapi/api/scene/live/cancelAdvance", r -> book(r, false));
        server.route("sceneapi/api/scene/live/getAdvanceCount", this::advanceCount);
        server.route("liveapi/live/getUserBookingLive", this::booked);
        server.route("sceneapi/api/scene/live/getMyAdvanceList", this::booked);
        server.route("sceneapi/api/scene/live/getCommentList", this::comments);
        server.route("sceneapi/api/scene/live/addInform", this::addInform);
        server.route("sceneapi/api/scene/live/doComment", this::comment);
        server.route("sceneapi/api/scene/live/addPraise", r -> praise(r, true));
        server.route("sceneapi/api/scene/live/delPraise", r -> praise(r, false));
        server.route("sceneapi/api/scene/live/getLiveStatistics", this::statistics);
        server.route("sceneapi/api/scene/live/getLiveWatchNum", this::statistics);
        server.routePrefix("json/liveReport/", this::reportFile);
        server.route("auxiliaryapi/api/realTimePreview/getRealTimePreview", this::cameraAddress);
        server.route("sceneapi/api/scene/activity/getActivityList", this::activities);
        server.routePrefix("json/liveAd/", this::adFile);
    }

    // ---- rooms ----

    private List<JsonObject> rooms() {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject item : store.list("contents")) {
            if (intValue(item, "contentType") == 7) {
                rooms.add(item);
            }
        }
        return StandInStore.newestFirst(rooms);
    }

    private JsonObject room(String id) {
        JsonObject item = store.content(id);
        return item != null && intValue(item, "contentType") == 7 ? item : null;
    }

    /** Preview before the start, live until the end, ended after it. */
    int state(JsonObject room) {
        JsonObject live = room.getAsJsonObject("live");
        long now = store.millis();
        long start = time(text(live, "startTime"));
        long end = time(text(live, "endTime"));
        return now < start ? PREVIEW : end == 0 || now < end ? LIVE : ENDED;
    }

    private static long time(String text) {
        try {
            return text == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A room as the live lists read it (old and new platform names), with its state and bookings. */
    private JsonObject bean(JsonObject room, String userId) {
        JsonObject bean = ContentRoutes.listItem(store, room, userId);
        JsonObject live = room.getAsJsonObject("live");
        String id = text(room, "id");
        int state = state(room);
        bean.remove("live");
        bean.addProperty("coverImg", text(room, "coverImg_s"));
        bean.addProperty("liveState", state + 1);
        bean.addProperty("state", state);
        bean.addProperty("startTime", text(live, "startTime"));
        bean.addProperty("endTime", text(live, "endTime"));
        bean.addProperty("liveUrl", text(room, "playUrl"));
        // the new live platform opens a room as its web page
        bean.addProperty("shareUrl", text(bean, "url"));
        boolean booked = store.hasBooked(userId, id);
        bean.addProperty("isBooking", booked ? 1 : 0);
        bean.addProperty("isAdvance", booked ? 1 : 0);
        bean.addProperty("bookingCount", store.bookingCount(id));
        bean.addProperty("advanceCount", store.bookingCount(id));
        // The old platform's lists read the room from the item's liveBean (state 1 to come, 2 on
        // now, 3 recorded).
        JsonObject liveBean = new JsonObject();
        liveBean.addProperty("id", id);
        liveBean.addProperty("title", text(room, "title"));
        liveBean.addProperty("begintime", text(live, "startTime"));
        liveBean.addProperty("state", state + 1);
        liveBean.addProperty("isAppointment", booked ? 1 : 0);
        bean.add("liveBean", liveBean);
        if (live.has("reports")) {
            for (String order : new String[]{"asc", "desc", "picAsc", "picDesc"}) {
                String field = order.startsWith("pic") ? "picWall" + order.substring(3) : "noLive" + Character.toUpperCase(order.charAt(0)) + order.substring(1);
                bean.addProperty(field + "ReportJson", "{base}json/liveReport/" + id + "/" + order + "-1.json");
            }
        }
        return bean;
    }

    /**
     * json/liveReport/{room id}/{order}-{page}.json: a page of the room's reports, oldest first
     * (asc) or newest first (desc); the picture wall's files (picAsc, picDesc) hold only the
     * reports with pictures. The version is the number of reports, and nextJsonUrl names the next
     * page's file ("" on the last).
     */
    private Object reportFile(Request request) {
        String[] parts = request.path.substring("json/liveReport/".length()).split("/");
        JsonObject room = parts.length == 2 ? room(parts[0]) : null;
        String name = parts.length == 2 ? baseName(parts[1]) : "";
        int dash = name.lastIndexOf('-');
        if (room == null || !room.getAsJsonObject("live").has("reports") || dash < 0) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        String order = name.substring(0, dash);
        int page = Integer.parseInt(name.substring(dash + 1));
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement element : room.getAsJsonObject("live").getAsJsonArray("reports")) {
            JsonObject report = element.getAsJsonObject();
            int type = intValue(report, "reportType");
            if (!order.startsWith("pic") || type == 2 || type == 3) {
                reports.add(report);
            }
        }
        if (order.toLowerCase(Locale.ROOT).endsWith("desc")) {
            java.util.Collections.reverse(reports);
        }
        int size = 10;
        int from = Math.min((page - 1) * size, reports.size());
        int to = Math.min(from + size, reports.size());
        JsonObject fields = new JsonObject();
        fields.add("data", toArray(reports.subList(from, to)));
        fields.addProperty("version", String.valueOf(reports.size()));
        fields.addProperty("nextJsonUrl", to < reports.size()
                ? "{base}json/liveReport/" + parts[0] + "/" + order + "-" + (page + 1) + ".json" : "");
        return ok(fields);
    }

    private JsonObject listReply(List<JsonObject> rooms, Request request) {
        String userId = userId(request);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject room : page(rooms, request, 20)) {
            beans.add(bean(room, userId));
        }
        return ok(paged(rooms, beans, request, 20));
    }

    /**
     * Rooms of a list (liveState/state: 1 to come, 2 on now, 3 recorded, as the app's live lists ask
     * for them; a room's own state counts from 0) and of a channel (channelId/columnId/code), when
     * given.
     */
    private Object list(Request request) {
        String state = request.param("liveState", "state", "status");
        String channelId = request.param("channelId", "columnId");
        String code = request.param("code", "columnCode", "channelCode");
        if (channelId == null && code != null) {
            JsonObject channel = store.channelByCode(code);
            if (channel == null) {
                return notFound("channel " + code);
            }
            channelId = text(channel, "id");
        }
        List<JsonObject> rooms = new ArrayList<>();
        List<JsonObject> source = channelId == null ? rooms() : store.channelContents(channelId);
        for (JsonObject room : source) {
            if (intValue(room, "contentType") == 7
                    && (state == null || !state.matches("\\d+") || state(room) == Integer.parseInt(state) - 1)) {
                rooms.add(room);
            }
        }
        return listReply(rooms, request);
    }

    private Object search(Request request) {
        String keyword = request.param("keyword", "keyWord", "title", "code");
        if (keyword == null) {
            return fail(400, "keyword is required");
        }
        return listReply(store.search(keyword, 7), request);
    }

    /** The lives the keyword finds (all without one), each as its id with its liveBean in data. */
    private Object allList(Request request) {
        String keyword = request.param("keyword", "keyWord");
        List<JsonObject> rooms = keyword == null || keyword.trim().isEmpty() ? rooms() : store.search(keyword, 7);
        String userId = userId(request);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject room : page(rooms, request, 20)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", text(room, "id"));
            item.add("data", bean(room, userId).get("liveBean"));
            items.add(item);
        }
        return ok(paged(rooms, items, request, 20));
    }

    private Object byIds(Request request) {
        String ids = request.param("liveIds", "ids", "id");
        if (ids == null) {
            return fail(400, "ids are required");
        }
        List<JsonObject> rooms = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject room = room(id.trim());
            if (room != null) {
                rooms.add(room);
            }
        }
        return listReply(rooms, request);
    }

    /** Each room's state by its id, as a flat map. */
    private Object statusMap(Request request) {
        String ids = request.param("liveIds", "ids", "id");
        JsonObject map = new JsonObject();
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject room = room(id.trim());
                if (room != null) {
                    map.addProperty(id.trim(), String.valueOf(state(room)));
                }
            }
        }
        return map;
    }

    /** The channels whose items are live rooms. */
    private Object liveChannels() {
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject channel : store.list("channels")) {
            if (intValue(channel, "contentType") == 7) {
                JsonObject column = channel.deepCopy();
                column.addProperty("code", text(channel, "alias"));
                channels.add(column);
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("list", toArray(channels));
        return ok(fields);
    }

    private Object detail(Request request) {
        String id = request.param("liveId", "contentId", "id");
        JsonObject room = room(id);
        if (room == null) {
            return notFound("live " + id);
        }
        JsonObject detail = bean(room, userId(request));
        JsonObject live = room.getAsJsonObject("live");
        if (live.has("scenes")) {
            // A scene is on, to come or recorded as its room is (liveType 1 to come, 2 on, 3 recorded).
            JsonArray scenes = new JsonArray();
            for (JsonElement scene : live.getAsJsonArray("scenes")) {
                JsonObject sceneBean = scene.getAsJsonObject().deepCopy();
                sceneBean.addProperty("liveType", state(room) + 1);
                scenes.add(sceneBean);
            }
            detail.add("liveList", scenes);
        }
        if (live.has("camera")) {
            detail.addProperty("cameraCode", text(live.getAsJsonObject("camera"), "code"));
        }
        if (live.has("ads")) {
            detail.addProperty("adJsonUrl", "{base}json/liveAd/" + id + "/list.json");
        }
        JsonObject reply = ok(detail.deepCopy());
        reply.add("articleDetailResult", detail);
        reply.add("liveBean", detail.deepCopy());
        return reply;
    }

    // ---- bookings ----

    private Object book(Request request, boolean book) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String id = request.param("liveId", "contentId", "id");
        JsonObject room = room(id);
        if (room == null) {
            return notFound("live " + id);
        }
        if (book && state(room) != PREVIEW) {
            return fail(409, "only a live that has not started can be booked");
        }
        store.book(userId, id, book);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", id);
        fields.addProperty("isBooking", store.hasBooked(userId, id) ? 1 : 0);
        fields.addProperty("isAdvance", store.hasBooked(userId, id) ? 1 : 0);
        fields.addProperty("bookingCount", store.bookingCount(id));
        fields.addProperty("advanceCount", store.bookingCount(id));
        return ok(fields);
    }

    /** New platform: booking 1 books, 0 cancels (type/isBooking/status). */
    private Object setBooking(Request request) {
        String flag = request.param("isBooking", "booking", "type", "status");
        return book(request, flag == null || "1".equals(flag) || "true".equals(flag));
    }

    private Object advanceCount(Request request) {
        String id = request.param("liveId", "contentId", "id");
        if (room(id) == null) {
            return notFound("live " + id);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("count", store.bookingCount(id));
        fields.addProperty("advanceCount", store.bookingCount(id));
        return ok(fields);
    }

    /** The rooms the user booked. */
    private Object booked(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> rooms = new ArrayList<>();
        for (String id : store.bookedLives(userId)) {
            JsonObject room = room(id);
            if (room != null) {
                rooms.add(room);
            }
        }
        return listReply(rooms, request);
    }

    // ---- comments, praises, counts ----

    private Object comments(Request request) {
        String id = request.param("liveId", "contentId", "id");
        if (room(id) == null) {
            return notFound("live " + id);
        }
        List<JsonObject> list = store.comments(id, null);
        String userId = userId(request);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject comment : page(list, request, 20)) {
            beans.add(chatBean(comments.bean(comment, userId, false)));
        }
        return ok(paged(list, beans, request, 20));
    }

    /** A comment as a room's chat lists it: a chat entry (type 2) under the names the chat reads. */
    private static JsonObject chatBean(JsonObject bean) {
        bean.addProperty("liveId", text(bean, "contentId"));
        bean.addProperty("userName", text(bean, "username"));
        bean.addProperty("userHead", text(bean, "headImg"));
        bean.addProperty("createtime", text(bean, "createTime"));
        bean.addProperty("type", 2);
        return bean;
    }

    private Object comment(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String id = request.param("liveId", "contentId", "id");
        JsonObject room = room(id);
        if (room == null) {
            return notFound("live " + id);
        }
        String text = request.param("content", "txt", "comment");
        if (text == null || text.trim().isEmpty()) {
            return fail(400, "the comment is empty");
        }
        if (!store.sensitiveWordsIn(text).isEmpty()) {
            return fail(406, "the comment holds sensitive words");
        }
        JsonObject comment = store.addComment(user, room, text.trim(), null, null);
        JsonObject reply = ok();
        reply.add("comment", chatBean(comments.bean(comment, text(user, "id"), false)));
        return reply;
    }

    private Object praise(Request request, boolean praise) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String id = request.param("liveId", "contentId", "id");
        JsonObject room = room(id);
        if (room == null) {
            return notFound("live " + id);
        }
        store.praise(userId, id, praise);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", id);
        fields.addProperty("praiseCount", store.praiseCount(room));
        return ok(fields);
    }

    private Object statistics(Request request) {
        String id = request.param("liveId", "contentId", "id");
        JsonObject room = room(id);
        if (room == null) {
            return notFound("live " + id);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("id", id);
        fields.addProperty("praiseCount", store.praiseCount(room));
        fields.addProperty("readCount", store.readCount(room));
        fields.addProperty("watchNum", store.readCount(room));
        fields.addProperty("commentCount", store.commentCount(id));
        return ok(fields);
    }

    /** The real-time address of the camera that a room names (cameraCode). */
    private Object cameraAddress(Request request) {
        String code = request.param("cameraCode");
        for (JsonObject room : rooms()) {
            JsonObject camera = room.getAsJsonObject("live").getAsJsonObject("camera");
            if (camera != null && code != null && code.equals(text(camera, "code"))) {
                JsonObject fields = new JsonObject();
                fields.addProperty("url", text(camera, "stream"));
                return ok(fields);
            }
        }
        return notFound("camera " + code);
    }

    /** The activities of a room (votes, draws ...), each with its page and end time. */
    private Object activities(Request request) {
        String id = request.param("liveId", "contentId", "id");
        JsonObject room = room(id);
        if (room == null) {
            return notFound("live " + id);
        }
        JsonObject live = room.getAsJsonObject("live");
        JsonObject fields = new JsonObject();
        fields.add("activityList", live.has("activities") ? live.getAsJsonArray("activities") : new JsonArray());
        return ok(fields);
    }

    /**
     * json/liveAd/{room id}/list.json: the room's adverts, each with its title and the file of its
     * detail; json/liveAd/{room id}/{advert id}.json: that advert (its type, pictures, video or link).
     */
    private Object adFile(Request request) {
        String[] parts = request.path.substring("json/liveAd/".length()).split("/");
        JsonObject room = parts.length == 2 ? room(parts[0]) : null;
        if (room == null || !room.getAsJsonObject("live").has("ads")) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        String name = baseName(parts[1]);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : room.getAsJsonObject("live").getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (name.equals(text(ad, "id"))) {
                return ok(ad.deepCopy());
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", text(ad, "title"));
            item.addProperty("jsonUrl", "{base}json/liveAd/" + parts[0] + "/" + text(ad, "id") + ".json");
            list.add(item);
        }
        if (!"list".equals(name)) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        JsonObject fields = new JsonObject();
        fields.add("adList", toArray(list));
        return ok(fields);
    }

    /** A report (multipart: its fields and the "files" pictures); it needs the content and a reason. */
    private Object addInform(Request request) {
        java.util.Map<String, String> fields = Multipart.fields(request);
        if (fields.get("contentId") == null || fields.get("accusationType") == null || fields.get("accusationType").isEmpty()) {
            return fail(400, "contentId and accusationType are required");
        }
        JsonObject inform = new JsonObject();
        fields.forEach(inform::addProperty);
        synchronized (informs) {
            informs.add(inform);
        }
        return ok();
    }
}
