// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * The short-drama video SDK's server (api/sdk/*): its own users and tokens, the theatre's tabs and
 * menus, dramas and their episodes (the first ones free, the rest locked until unlocked), search,
 * favourites, likes and watch history, reward tasks (a task unlocks its episode once the client
 * has reported the reward), goods and orders. Payment is not rebuilt: an order stays unpaid
 * unless a test marks it paid ({@link #markPaid}). Every reply is
 * {@code {"code":0,"msg":"","data":…,"request_id":""}}; a call without a valid token gets code 401.
 */
public class VideoSdkRoutes extends Routes {

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, LinkedHashSet<Integer>> favorites = new HashMap<>();
    private final Set<String> likes = new LinkedHashSet<>();
    private final Map<String, LinkedHashMap<Integer, JsonObject>> history = new HashMap<>();
    private final Map<String, Set<String>> unlocked = new HashMap<>();
    private final Map<String, Long> vipUntil = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> tasks = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();

    VideoSdkRoutes(StandInStore store) {
        super(store);
    }

    private interface SdkHandler {
        Object handle(Request request, String userId);
    }

    /** A call that needs the SDK user of its token. */
    private StandInServer.Handler user(SdkHandler handler) {
        return request -> {
            String userId;
            synchronized (this) {
                userId = tokens.get(request.param("token"));
            }
            if (userId == null) {
                return reply(401, "token invalid", null);
            }
            synchronized (this) {
                return handler.handle(request, userId);
            }
        };
    }

    @Override
    void register(StandInServer server) {
        server.route("api/sdk/user/login", this::login);
        server.route("api/sdk/user/info", user((r, u) -> data(userInfo(u))));
        server.route("api/sdk/user/modify", user(this::modify));
        server.route("api/sdk/app/config", user((r, u) -> data(sdk().getAsJsonObject("config").deepCopy())));
        server.route("api/sdk/app/report", this::report);
        server.route("api/sdk/home/tabList", user((r, u) -> data(sdk().getAsJsonArray("tabs").deepCopy())));
        server.route("api/sdk/home/group", user(this::groups));
        server.route("api/sdk/search/hotWords", user(this::hotWords));
        server.route("api/sdk/search/trend", user(this::trend));
        server.route("api/sdk/video/list", user(this::videoList));
        server.route("api/sdk/tv/list", user(this::tvList));
        server.route("api/sdk/tv/detailList", user(this::menuDetail));
        server.route("api/sdk/tv/menuDetailList", user(this::menuDetail));
        server.route("api/sdk/video/detail", user(this::detail));
        server.route("api/sdk/video/next", user(this::next));
        server.route("api/sdk/video/detailList", user(this::episodes));
        server.route("api/sdk/video/recommendList", user(this::recommend));
        server.route("api/sdk/video/playRecord", user(this::playRecord));
        server.route("api/sdk/video/materialClick", user((r, u) -> data(null)));
        server.route("api/sdk/video/setFavorites", user(this::setFavorites));
        server.route("api/sdk/video/chasingList", user(this::favoriteList));
        server.route("api/sdk/video/favoriteList", user(this::favoriteList));
        server.route("api/sdk/video/historyList", user(this::historyList));
        server.route("api/sdk/video/deleteFavorite", user((r, u) -> delete(r, favorites.get(u))));
        server.route("api/sdk/video/deleteWatched", user(this::deleteWatched));
        server.route("api/sdk/motivation/createTask", user(this::createTask));
        server.route("api/sdk/motivation/updateEcpm", user(this::updateEcpm));
        server.route("api/sdk/motivation/checkTask", user(this::checkTask));
        server.route("api/sdk/adv/exposure", user(this::exposure));
        server.route("api/sdk/order/goodsList", user((r, u) -> data(sdk().getAsJsonArray("goods").deepCopy())));
        server.route("api/sdk/order/appGoodsList", user((r, u) -> data(sdk().getAsJsonArray("goods").deepCopy())));
        server.route("api/sdk/order/create", user(this::createOrder));
        server.route("api/sdk/order/createPay", user(this::createPay));
        server.route("api/sdk/order/check", user(this::checkOrder));
        server.route("api/sdk/order/list", user(this::orderList));
        server.route("api/sdk/order/videoUnlockList", user(this::unlockList));
        server.route("api/sdk/feedback/post", user(this::feedback));
        server.route("api/sdk/upload/image", user(this::upload));
        server.route("api/sdk/upload/file", user(this::upload));
        server.routePrefix("media/drama-", this::episodeFile);
    }

    /**
     * An episode's file (media/drama-VIDEO-EPISODE.mp4): the start of an MP4 file, which a player reads
     * first, whose movie header (mvhd) holds the drama's episode length; the pictures are not rebuilt.
     */
    private Object episodeFile(Request request) {
        Matcher ids = Pattern.compile("media/drama-(\\d{1,9})-(\\d{1,9})\\.mp4").matcher(request.path);
        JsonObject video = ids.matches() ? video(Integer.parseInt(ids.group(1))) : null;
        if (video == null || Integer.parseInt(ids.group(2)) < 1 || Integer.parseInt(ids.group(2)) > intValue(video, "video_total")) {
            return Reply.status(404, "no such file");
        }
        ByteBuffer file = ByteBuffer.allocate(16 + 8 + 108);
        file.putInt(16).put(ascii("ftyp")).put(ascii("isom")).putInt(0x200);
        file.putInt(8 + 108).put(ascii("moov"));
        file.putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(intValue(video, "episode_duration") * 1000)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            file.putInt(m);
        }
        file.put(new byte[24]).putInt(2);
        return Reply.bytes("video/mp4", file.array());
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- envelope and data ----

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        reply.addProperty("request_id", UUID.randomUUID().toString());
        return reply;
    }

    static JsonObject data(JsonElement data) {
        return reply(0, "", data);
    }

    private JsonObject sdk() {
        return store.object("videoSdk");
    }

    private JsonObject video(int videoId) {
        for (JsonElement element : sdk().getAsJsonArray("videos")) {
            if (intValue(element.getAsJsonObject(), "video_id") == videoId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> videos() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : sdk().getAsJsonArray("videos")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static int videoId(Request request) {
        return request.intParam(0, "video_id");
    }

    /** One page of a list in the SDK's page shape: page, page_size, pages, total, list. */
    private static JsonObject pageOf(List<? extends JsonElement> all, Request request) {
        int page = Math.max(1, request.intParam(1, "page"));
        int size = Math.max(1, request.intParam(10, "page_size"));
        int from = Math.min(all.size(), (page - 1) * size);
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("page_size", size);
        result.addProperty("pages", (all.size() + size - 1) / size);
        result.addProperty("total", all.size());
        result.add("list", toArray(all.subList(from, Math.min(all.size(), from + size))));
        return result;
    }

    // ---- users ----

    /** Login for the host's user (user_id) of an app (app_id): a token, the same user on every login. */
    private synchronized Object login(Request request) {
        String appId = request.param("app_id");
        String hostUser = request.param("user_id");
        if (appId == null || hostUser == null) {
            return reply(400, "app_id and user_id are required", null);
        }
        String userId = appId + "/" + hostUser;
        if (!users.containsKey(userId)) {
            JsonObject user = new JsonObject();
            user.addProperty("user_id", userId);
            user.addProperty("user_no", String.valueOf(100000 + users.size() + 1));
            user.addProperty("nickname", "Viewer " + (users.size() + 1));
            user.addProperty("avatar", "{base}img/avatar.png");
            user.addProperty("video_attribute_sex", 0);
            users.put(userId, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return data(data);
    }

    private boolean isVip(String userId) {
        return vipUntil.getOrDefault(userId, 0L) > store.millis();
    }

    private JsonObject userInfo(String userId) {
        JsonObject info = users.get(userId).deepCopy();
        info.addProperty("is_vip", isVip(userId) ? 1 : 0);
        info.addProperty("vip_expire_date", isVip(userId)
                ? new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(vipUntil.get(userId))) : "");
        info.addProperty("expire_time", isVip(userId) ? vipUntil.get(userId) / 1000 : 0);
        return info;
    }

    private Object modify(Request request, String userId) {
        JsonObject user = users.get(userId);
        for (String field : new String[]{"nickname", "avatar", "video_attribute_sex"}) {
            String value = request.param(field);
            if (value != null) {
                user.addProperty(field, value);
            }
        }
        return data(null);
    }

    private synchronized Object report(Request request) {
        reports.add(request.json.deepCopy());
        return data(null);
    }

    // ---- theatre ----

    /** A drama as the album cards show it (BCAlbumItem, VideoListBean, the theatre's detail rows). */
    private JsonObject album(JsonObject video, String userId) {
        JsonObject album = new JsonObject();
        for (String field : new String[]{"video_id", "video_title", "logo_img", "horizontal_logo_img", "video_total",
                "introduce", "performer", "view_count", "corner_label_name", "corner_label_type", "is_new_video"}) {
            if (video.has(field)) {
                album.add(field, video.get(field));
            }
        }
        album.add("tag_list", video.has("tag_list") ? video.get("tag_list") : new JsonArray());
        album.addProperty("view_count_text", text(video, "view_count"));
        int id = intValue(video, "video_id");
        album.addProperty("is_favorites", favorites.getOrDefault(userId, new LinkedHashSet<>()).contains(id) ? 1 : 0);
        JsonObject watched = history.getOrDefault(userId, new LinkedHashMap<>()).get(id);
        album.addProperty("last_episode_no", watched == null ? "" : text(watched, "episode_no"));
        return album;
    }

    private List<JsonObject> menuVideos(JsonObject menu, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : menu.getAsJsonArray("video_ids")) {
            JsonObject video = video(id.getAsInt());
            if (video != null) {
                list.add(album(video, userId));
            }
        }
        return list;
    }

    private JsonObject menu(int menuId) {
        for (JsonElement element : sdk().getAsJsonArray("menus")) {
            if (intValue(element.getAsJsonObject(), "menu_id") == menuId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The menus of a tab (the tab's id as tab_id), each with its dramas. */
    private Object groups(Request request, String userId) {
        int tabId = request.intParam(0, "tab_id");
        int tabMenu = 0;
        for (JsonElement tab : sdk().getAsJsonArray("tabs")) {
            if (intValue(tab.getAsJsonObject(), "id") == tabId) {
                tabMenu = intValue(tab.getAsJsonObject(), "menu_id");
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : sdk().getAsJsonArray("menus")) {
            JsonObject menu = element.getAsJsonObject();
            if (tabMenu == 0 || intValue(menu, "tab_menu_id") == tabMenu) {
                JsonObject group = menu.deepCopy();
                group.remove("video_ids");
                group.remove("tab_menu_id");
                group.add("video_list", toArray(menuVideos(menu, userId)));
                list.add(group);
            }
        }
        return data(list);
    }

    private Object hotWords(Request request, String userId) {
        JsonObject words = new JsonObject();
        JsonArray hot = sdk().getAsJsonArray("hotWords");
        words.addProperty("is_show_search_word", hot.size() > 0 ? 1 : 0);
        words.add("search_candidate_words", hot.deepCopy());
        words.addProperty("menu_id", 0);
        return data(words);
    }

    /** The most watched dramas. */
    private Object trend(Request request, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : videos()) {
            list.add(album(video, userId));
        }
        list.sort((a, b) -> intValue(b, "view_count") - intValue(a, "view_count"));
        return data(toArray(list.subList(0, Math.min(10, list.size()))));
    }

    /** Dramas whose title, tags or performers hold the keyword (all without one), a page at a time. */
    private Object videoList(Request request, String userId) {
        String keyword = request.param("keyword", "video_title", "search_word", "word");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : videos()) {
            String haystack = (text(video, "video_title") + " " + text(video, "tag_list") + " " + text(video, "performer"))
                    .toLowerCase(Locale.ROOT);
            if (keyword == null || haystack.contains(keyword.toLowerCase(Locale.ROOT))) {
                list.add(album(video, userId));
            }
        }
        return data(pageOf(list, request));
    }

    private Object tvList(Request request, String userId) {
        List<JsonObject> menus = new ArrayList<>();
        for (JsonElement element : sdk().getAsJsonArray("menus")) {
            JsonObject menu = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("menu_id", intValue(menu, "menu_id"));
            entry.addProperty("menu_name", text(menu, "menu_name"));
            entry.add("video_list", toArray(menuVideos(menu, userId)));
            menus.add(entry);
        }
        return data(pageOf(menus, request));
    }

    /** The dramas of one menu, a page at a time. */
    private Object menuDetail(Request request, String userId) {
        int menuId = request.intParam(0, "menu_id");
        JsonObject menu = menu(menuId);
        if (menu == null) {
            return reply(404, "no such menu", null);
        }
        JsonObject result = pageOf(menuVideos(menu, userId), request);
        result.addProperty("nemu_id", menuId);
        result.addProperty("nemu_name", text(menu, "menu_name"));
        result.addProperty("guide_writing", text(menu, "guide_writing"));
        return data(result);
    }

    // ---- episodes ----

    private boolean isUnlocked(String userId, JsonObject video, int episodeNo) {
        return episodeNo <= intValue(video, "free_episodes") || isVip(userId)
                || unlocked.getOrDefault(userId, new LinkedHashSet<>()).contains(intValue(video, "video_id") + "/" + episodeNo);
    }

    /** One episode as the player reads it (VideoDetailBean), locked or not for this user. */
    private JsonObject episode(JsonObject video, int episodeNo, String userId) {
        int id = intValue(video, "video_id");
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"video_id", "video_title", "video_total", "logo_img", "video_author", "introduce",
                "publish_time", "video_is_end"}) {
            if (video.has(field)) {
                detail.add(field, video.get(field));
            }
        }
        detail.add("tag_names", video.has("tag_list") ? video.get("tag_list") : new JsonArray());
        JsonObject watched = history.getOrDefault(userId, new LinkedHashMap<>()).get(id);
        // The episode the player resumes at: the last one the user watched, else the first.
        detail.addProperty("last_episode_no", watched == null ? 1 : intValue(watched, "episode_no"));
        detail.addProperty("max_watch_episode_no", watched == null ? 0 : intValue(watched, "max_episode_no"));
        detail.addProperty("is_favorites", favorites.getOrDefault(userId, new LinkedHashSet<>()).contains(id) ? 1 : 0);
        detail.addProperty("is_like", likes.contains(userId + "/" + id) ? 1 : 0);
        int likeCount = 0;
        for (String like : likes) {
            if (like.endsWith("/" + id)) {
                likeCount++;
            }
        }
        detail.addProperty("like_count", intValue(video, "like_count") + likeCount);
        int favoriteCount = 0;
        for (Set<Integer> set : favorites.values()) {
            if (set.contains(id)) {
                favoriteCount++;
            }
        }
        detail.addProperty("favorites_count", intValue(video, "favorites_count") + favoriteCount);
        detail.addProperty("episode_no", String.valueOf(episodeNo));
        detail.addProperty("episode_title", text(video, "video_title") + " " + episodeNo);
        detail.addProperty("episode_img", text(video, "logo_img"));
        detail.addProperty("duration", intValue(video, "episode_duration"));
        detail.addProperty("tcplayer_file_id", "{base}media/drama-" + id + "-" + episodeNo + ".mp4");
        detail.addProperty("is_lock", isUnlocked(userId, video, episodeNo) ? 0 : 1);
        detail.addProperty("state", 1);
        return detail;
    }

    /** A drama's detail at the episode asked for, else at the last one watched, else the first. */
    private Object detail(Request request, String userId) {
        JsonObject video = video(videoId(request));
        if (video == null) {
            return reply(404, "no such video", null);
        }
        JsonObject watched = history.getOrDefault(userId, new LinkedHashMap<>()).get(intValue(video, "video_id"));
        int episodeNo = request.intParam(watched == null ? 1 : intValue(watched, "episode_no"), "episode_no");
        return data(episode(video, Math.max(1, Math.min(episodeNo, intValue(video, "video_total"))), userId));
    }

    /** The drama after the given one (the first after the last). */
    private Object next(Request request, String userId) {
        List<JsonObject> all = videos();
        for (int i = 0; i < all.size(); i++) {
            if (intValue(all.get(i), "video_id") == videoId(request)) {
                return data(episode(all.get((i + 1) % all.size()), 1, userId));
            }
        }
        return reply(404, "no such video", null);
    }

    /** Every episode of a drama. */
    private Object episodes(Request request, String userId) {
        JsonObject video = video(videoId(request));
        if (video == null) {
            return reply(404, "no such video", null);
        }
        JsonArray list = new JsonArray();
        for (int i = 1; i <= intValue(video, "video_total"); i++) {
            list.add(episode(video, i, userId));
        }
        return data(list);
    }

    /** The first episode of each drama, a page at a time. */
    private Object recommend(Request request, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : videos()) {
            list.add(episode(video, 1, userId));
        }
        return data(pageOf(list, request));
    }

    /** Records that the user watched an episode; a locked episode cannot be recorded. */
    private Object playRecord(Request request, String userId) {
        JsonObject video = video(videoId(request));
        int episodeNo = request.intParam(0, "episode_no");
        if (video == null || episodeNo < 1 || episodeNo > intValue(video, "video_total")) {
            return reply(404, "no such episode", null);
        }
        if (!isUnlocked(userId, video, episodeNo)) {
            return reply(403, "episode locked", null);
        }
        LinkedHashMap<Integer, JsonObject> watched = history.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        JsonObject previous = watched.remove(intValue(video, "video_id"));
        JsonObject entry = new JsonObject();
        entry.addProperty("episode_no", episodeNo);
        entry.addProperty("max_episode_no", Math.max(episodeNo, previous == null ? 0 : intValue(previous, "max_episode_no")));
        entry.addProperty("last_play_time", store.now());
        watched.put(intValue(video, "video_id"), entry);
        return data(null);
    }

    /** action_type 1 toggles the like, 2 the favourite. */
    private Object setFavorites(Request request, String userId) {
        int id = videoId(request);
        if (video(id) == null) {
            return reply(404, "no such video", null);
        }
        String action = request.param("action_type");
        if ("1".equals(action)) {
            String key = userId + "/" + id;
            if (!likes.remove(key)) {
                likes.add(key);
            }
        } else if ("2".equals(action)) {
            LinkedHashSet<Integer> set = favorites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
            if (!set.remove(id)) {
                set.add(id);
            }
        } else {
            return reply(400, "unknown action_type", null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("is_like", likes.contains(userId + "/" + id) ? 1 : 0);
        result.addProperty("is_favorites", favorites.getOrDefault(userId, new LinkedHashSet<>()).contains(id) ? 1 : 0);
        return data(result);
    }

    /** The user's favourite dramas, the last added first. */
    private Object favoriteList(Request request, String userId) {
        List<Integer> ids = new ArrayList<>(favorites.getOrDefault(userId, new LinkedHashSet<>()));
        java.util.Collections.reverse(ids);
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            list.add(album(video(id), userId));
        }
        return data(pageOf(list, request));
    }

    /** The dramas the user watched, the last watched first, with the episode reached. */
    private Object historyList(Request request, String userId) {
        List<Map.Entry<Integer, JsonObject>> entries = new ArrayList<>(history.getOrDefault(userId, new LinkedHashMap<>()).entrySet());
        java.util.Collections.reverse(entries);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> entry : entries) {
            JsonObject item = album(video(entry.getKey()), userId);
            item.addProperty("episode_no", text(entry.getValue(), "episode_no"));
            item.addProperty("last_play_time", text(entry.getValue(), "last_play_time"));
            list.add(item);
        }
        return data(pageOf(list, request));
    }

    private static List<Integer> videoIds(Request request) {
        List<Integer> ids = new ArrayList<>();
        JsonElement element = request.json.get("video_ids");
        if (element != null && element.isJsonArray()) {
            for (JsonElement id : element.getAsJsonArray()) {
                ids.add(id.getAsInt());
            }
        } else if (request.param("video_ids") != null) {
            for (String id : request.param("video_ids").split(",")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    private Object delete(Request request, Set<Integer> from) {
        if (from != null) {
            from.removeAll(videoIds(request));
        }
        return data(null);
    }

    private Object deleteWatched(Request request, String userId) {
        Map<Integer, JsonObject> watched = history.get(userId);
        if (watched != null) {
            watched.keySet().removeAll(videoIds(request));
        }
        return data(null);
    }

    // ---- reward tasks ----

    /** A task to unlock a locked episode by watching a reward advert. */
    private Object createTask(Request request, String userId) {
        JsonObject video = video(videoId(request));
        int episodeNo = request.intParam(0, "episode_no");
        // Without an episode (the "last episode" task), the task is for the first one still locked.
        for (int no = 1; episodeNo == 0 && video != null && no <= intValue(video, "video_total"); no++) {
            if (!isUnlocked(userId, video, no)) {
                episodeNo = no;
            }
        }
        if (video == null || episodeNo < 1 || episodeNo > intValue(video, "video_total")) {
            return reply(404, "no such episode", null);
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        JsonObject task = new JsonObject();
        task.addProperty("user_id", userId);
        task.addProperty("video_id", intValue(video, "video_id"));
        task.addProperty("episode_no", episodeNo);
        task.addProperty("state", 0);
        tasks.put(taskId, task);
        JsonObject result = new JsonObject();
        result.addProperty("task_id", taskId);
        return data(result);
    }

    /** The client reports the reward advert's eCPM: the task's reward is earned. */
    private Object updateEcpm(Request request, String userId) {
        JsonObject task = tasks.get(request.param("task_id"));
        if (task == null || !userId.equals(text(task, "user_id"))) {
            return reply(404, "no such task", null);
        }
        task.addProperty("ecpm", request.intParam(0, "ecpm"));
        task.addProperty("rewarded", true);
        return data(null);
    }

    /** State 1 (and the episodes unlocked) once the reward was reported; 0 before. */
    private Object checkTask(Request request, String userId) {
        String taskId = request.param("task_id");
        JsonObject task = tasks.get(taskId);
        if (task == null || !userId.equals(text(task, "user_id"))) {
            return reply(404, "no such task", null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("task_id", taskId);
        JsonArray episodes = new JsonArray();
        if (task.has("rewarded")) {
            int unlockNum = Math.max(1, intValue(sdk().getAsJsonObject("config"), "motivation_unlock_num"));
            JsonObject video = video(intValue(task, "video_id"));
            for (int no = intValue(task, "episode_no"); no < intValue(task, "episode_no") + unlockNum && no <= intValue(video, "video_total"); no++) {
                unlocked.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(intValue(video, "video_id") + "/" + no);
                episodes.add(String.valueOf(no));
            }
            task.addProperty("state", 1);
        }
        result.addProperty("state", intValue(task, "state"));
        result.add("unlock_episode_list", episodes);
        return data(result);
    }

    private Object exposure(Request request, String userId) {
        JsonObject result = new JsonObject();
        result.addProperty("placement_id", request.param("placement_id"));
        result.addProperty("recorded", true);
        return data(result);
    }

    // ---- goods and orders ----

    private JsonObject goods(int goodsId) {
        for (JsonElement element : sdk().getAsJsonArray("goods")) {
            if (intValue(element.getAsJsonObject(), "goods_id") == goodsId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private Object createOrder(Request request, String userId) {
        JsonObject goods = goods(request.intParam(0, "goods_id"));
        if (goods == null) {
            return reply(404, "no such goods", null);
        }
        String orderNo = "SD" + System.currentTimeMillis() + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.addProperty("user_id", userId);
        order.addProperty("goods_id", intValue(goods, "goods_id"));
        order.addProperty("goods_name", text(goods, "goods_title"));
        order.addProperty("goods_type", intValue(goods, "goods_type"));
        order.addProperty("paid_fee", "0");
        order.addProperty("video_id", request.intParam(0, "video_id"));
        order.addProperty("episode_no", request.param("episode_no"));
        order.addProperty("pay_state", 0);
        order.addProperty("create_time", store.now());
        orders.put(orderNo, order);
        JsonObject result = new JsonObject();
        result.addProperty("order_no", orderNo);
        return data(result);
    }

    private JsonObject order(Request request, String userId) {
        JsonObject order = orders.get(request.param("order_no"));
        return order != null && userId.equals(text(order, "user_id")) ? order : null;
    }

    /** The payment request of an order; the stand-in has no payment service behind it. */
    private Object createPay(Request request, String userId) {
        JsonObject order = order(request, userId);
        if (order == null) {
            return reply(404, "no such order", null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("order_no", text(order, "order_no"));
        result.addProperty("pay_type", request.intParam(1, "pay_type"));
        JsonObject info = new JsonObject();
        info.addProperty("body", "order_no=" + text(order, "order_no") + "&goods=" + text(order, "goods_name"));
        result.add("paymentInfo", info);
        return data(result);
    }

    /** The order's state: unpaid (0) unless marked paid; a paid order's goods are granted once. */
    private Object checkOrder(Request request, String userId) {
        JsonObject order = order(request, userId);
        if (order == null) {
            return reply(404, "no such order", null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("order_no", text(order, "order_no"));
        result.addProperty("pay_state", intValue(order, "pay_state"));
        result.addProperty("goods_type", intValue(order, "goods_type"));
        result.addProperty("video_id", intValue(order, "video_id"));
        JsonArray episodes = new JsonArray();
        if (intValue(order, "pay_state") == 1) {
            grant(order, userId, episodes);
        }
        result.add("episode_no_list", episodes);
        return data(result);
    }

    private void grant(JsonObject order, String userId, JsonArray episodes) {
        JsonObject goods = goods(intValue(order, "goods_id"));
        if (intValue(goods, "goods_type") == 1) {
            if (!order.has("granted")) {
                long from = Math.max(store.millis(), vipUntil.getOrDefault(userId, 0L));
                vipUntil.put(userId, from + intValue(goods, "vip_valid_days") * 24L * 60 * 60 * 1000);
            }
        } else {
            JsonObject video = video(intValue(order, "video_id"));
            int first = Math.max(1, intValue(order, "episode_no"));
            for (int no = first; video != null && no < first + intValue(goods, "unlock_episode_num") && no <= intValue(video, "video_total"); no++) {
                unlocked.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(intValue(video, "video_id") + "/" + no);
                episodes.add(String.valueOf(no));
            }
        }
        order.addProperty("granted", true);
    }

    /** Marks an order paid (only a test does this: the stand-in has no payment service). */
    public synchronized void markPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order != null) {
            order.addProperty("pay_state", 1);
            order.addProperty("pay_time", store.now());
        }
    }

    /** The user's orders by the order page's tabs (status 0: all, 1: valid (paid), 2: invalid (unpaid)), the newest first. */
    private Object orderList(Request request, String userId) {
        String status = request.param("status");
        String payState = "1".equals(status) ? "1" : "2".equals(status) ? "0" : null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (userId.equals(text(order, "user_id"))
                    && (payState == null || payState.equals(text(order, "pay_state")))) {
                JsonObject item = order.deepCopy();
                item.remove("user_id");
                item.addProperty("status", intValue(order, "pay_state"));
                item.addProperty("status_name", intValue(order, "pay_state") == 1 ? "paid" : "unpaid");
                list.add(0, item);
            }
        }
        return data(pageOf(list, request));
    }

    /** The episodes the user has unlocked, by drama. */
    private Object unlockList(Request request, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (String key : unlocked.getOrDefault(userId, new LinkedHashSet<>())) {
            String[] parts = key.split("/");
            JsonObject video = video(Integer.parseInt(parts[0]));
            JsonObject item = album(video, userId);
            item.addProperty("episode_no", parts[1]);
            list.add(item);
        }
        return data(pageOf(list, request));
    }

    private Object feedback(Request request, String userId) {
        String content = request.param("content", "suggestion", "message");
        if (content == null || content.trim().isEmpty()) {
            return reply(400, "the feedback is empty", null);
        }
        store.addFeedback(userId, content.trim(), request.param("contact_info"));
        return data(null);
    }

    private Object upload(Request request, String userId) {
        Multipart.Part part = Multipart.firstFile(request);
        if (part == null) {
            return reply(400, "no file", null);
        }
        return data(new com.google.gson.JsonPrimitive("{base}upload/" + store.keepUpload(part.contentType, part.body)));
    }
}
