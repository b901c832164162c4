// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.text;

/**
 * Media accounts ("subscribe"): the accounts of a group or that match a keyword, following and
 * unfollowing (by a logged-in user), the news of the accounts a user follows, an account's news,
 * its questions, and the user's messages.
 */
class MediaRoutes extends Routes {

    MediaRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("mpapi/api/mp/media/getMediaListByKeyword", this::accounts);
        server.route("mpapi/api/mp/media/searchMediaByKeyword", this::accounts);
        server.route("mpapi/api/mp/media/followMedia", r -> follow(r, true));
        server.route("mpapi/api/mp/media/delFollowMedia", r -> follow(r, false));
        server.route("mpapi/api/mp/content/getAttentionNewsList", this::followedNews);
        server.route("mpapi/api/mp/content/getMediaNewsByCode", this::accountNews);
        server.route("mpapi/api/mp/question/queryQuestionByMedia", this::questions);
        server.route("mpapi/api/mp/message/getMessageListByUser", this::messages);
        server.route("mpapi/api/mp/media/getMediaInfo", this::account);
        server.route("mpapi/api/mp/media/getMediaInfoByCode", this::account);
        server.route("mpapi/api/mp/media/getFollowMediaList", this::followedAccounts);
        server.route("mpapi/api/mp/media/getUserFollowIds", this::followedIds);
        server.route("mpapi/api/mp/media/getRecommendMediaList", this::accounts);
        server.route("mpapi/api/mp/content/getHotContentList", this::allAccountNews);
        server.route("mpapi/api/mp/content/searchContentByKeyword", this::allAccountNews);
        server.route("mpapi/api/mp/question/createQuestion", this::ask);
        server.route("mpapi/api/mp/question/getQuestionDetail", this::question);
        server.route("mpapi/api/mp/message/createMessage", this::sendMessage);
        server.route("mpapi/api/mp/message/getMessageDetail", this::message);
        server.route("mpapi/api/mp/message/getMessageListByMedia", this::accountMessages);
        server.route("mpapi/api/mp/paipai/getAllPaiPai", r -> paiPosts(r, null));
        server.route("mpapi/api/mp/paipai/getMyPaiPaiV2", r -> paiPosts(r, r.param("mediaId")));
        server.route("mpapi/api/mp/paipai/deleteMyPaiPai", this::deletePaiPosts);
        server.route("mpapi/api/mp/paipai/canPaiPai", this::canPost);
        server.route("mpapi/api/mp/paipai/createMediaId", this::registerPoster);
    }

    /** A media account as the app's SubscribeBean and MediaBean read it. */
    static JsonObject mediaBean(StandInStore store, JsonObject media, String userId) {
        JsonObject bean = media.deepCopy();
        String id = text(media, "id");
        bean.addProperty("mediaId", id);
        bean.addProperty("mediaName", text(media, "name"));
        bean.addProperty("mediaHeadImg", text(media, "logo"));
        bean.addProperty("fansCount", store.followerCount(media));
        int followed = store.follows(userId, id) ? 1 : 0;
        bean.addProperty("isSubscribe", followed);
        bean.addProperty("isSubScribe", followed);
        return bean;
    }

    private JsonObject media(Request request) {
        return store.find("mediaAccounts", "id", request.param("mediaId", "id", "code", "mediaCode"));
    }

    /** The accounts of a group (code), or whose name or description holds the keyword; all without either. */
    private Object accounts(Request request) {
        String keyword = request.param("keyword", "keyWord", "name");
        String group = request.param("code", "groupCode");
        String userId = userId(request);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject media : store.list("mediaAccounts")) {
            String haystack = (text(media, "name") + " " + text(media, "description")).toLowerCase(Locale.ROOT);
            if ((keyword == null || haystack.contains(keyword.toLowerCase(Locale.ROOT)))
                    && (group == null || group.equals(text(media, "groupCode")))) {
                found.add(mediaBean(store, media, userId));
            }
        }
        return ok(paged(found, page(found, request, 20), request, 20));
    }

    private Object follow(Request request, boolean follow) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        JsonObject media = media(request);
        if (media == null) {
            return notFound("media account " + request.param("mediaId", "id"));
        }
        store.follow(userId, text(media, "id"), follow);
        JsonObject reply = ok(mediaBean(store, media, userId));
        reply.addProperty("msg", follow ? "followed" : "unfollowed");
        return reply;
    }

    /** The news of the accounts the user follows, newest first. */
    private Object followedNews(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<String> followed = store.followedMedia(userId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.list("contents")) {
            if (followed.contains(text(item, "mediaId"))) {
                items.add(item);
            }
        }
        return newsPage(StandInStore.newestFirst(items), request, userId);
    }

    /** One account's news, newest first. */
    private Object accountNews(Request request) {
        JsonObject media = media(request);
        if (media == null) {
            return notFound("media account " + request.param("mediaId", "id", "code"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.list("contents")) {
            if (text(media, "id").equals(text(item, "mediaId"))) {
                items.add(item);
            }
        }
        String userId = userId(request);
        JsonObject reply = newsPage(StandInStore.newestFirst(items), request, userId);
        reply.add("mediaBean", mediaBean(store, media, userId));
        return reply;
    }

    private JsonObject newsPage(List<JsonObject> items, Request request, String userId) {
        List<JsonObject> page = ContentRoutes.listItems(store, page(items, request, 20), userId);
        return ok(paged(items, page, request, 20));
    }

    /** The questions put to an account that it has answered. */
    private Object questions(Request request) {
        JsonObject media = media(request);
        if (media == null) {
            return notFound("media account " + request.param("mediaId", "id", "code"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : store.entries("questions")) {
            if (text(media, "id").equals(text(question, "mediaId"))) {
                JsonObject entry = question.deepCopy();
                entry.addProperty("content", text(question, "question"));
                found.add(entry);
            }
        }
        return ok(paged(found, page(found, request, 20), request, 20));
    }

    /** The messages sent to the user. */
    private Object messages(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : store.entries("messages")) {
            if (userId.equals(text(message, "userId"))) {
                found.add(message.deepCopy());
            }
        }
        return ok(paged(found, page(found, request, 20), request, 20));
    }

    /** One account, by its id or code, with whether the user follows it. */
    private Object account(Request request) {
        JsonObject media = media(request);
        if (media == null) {
            return notFound("media account " + request.param("mediaId", "id", "code"));
        }
        return ok(mediaBean(store, media, userId(request)));
    }

    /** The accounts the user follows, the last followed first. */
    private Object followedAccounts(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : store.followedMedia(userId)) {
            JsonObject media = store.find("mediaAccounts", "id", id);
            if (media != null) {
                found.add(mediaBean(store, media, userId));
            }
        }
        return ok(paged(found, page(found, request, 20), request, 20));
    }

    /** The ids of the accounts that the logged-in user follows ("list"). */
    private Object followedIds(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        JsonObject fields = new JsonObject();
        fields.add("list", new Gson().toJsonTree(store.followedMedia(userId)));
        return ok(fields);
    }

    /** The news of every account, newest first; with a keyword, those whose title holds it. */
    private Object allAccountNews(Request request) {
        String keyword = request.param("keyword", "keyWord", "searchKey");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.list("contents")) {
            if (item.has("mediaId") && (keyword == null
                    || text(item, "title").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                items.add(item);
            }
        }
        return newsPage(StandInStore.newestFirst(items), request, userId(request));
    }

    /** A question that a logged-in user puts to an account; it waits for the account's answer. */
    private Object ask(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        JsonObject media = media(request);
        if (media == null) {
            return notFound("media account " + request.param("mediaId"));
        }
        JsonObject question = new JsonObject();
        question.addProperty("mediaId", text(media, "id"));
        question.addProperty("userId", userId);
        question.addProperty("question", request.param("content"));
        question.addProperty("type", request.intParam(0, "type"));
        question.addProperty("fileIds", request.param("fileIds"));
        JsonObject fields = new JsonObject();
        fields.addProperty("id", text(store.post("questions", question), "id"));
        return ok(fields);
    }

    /** A question with its account, and its answer (when it has one) as the one entry of its list. */
    private Object question(Request request) {
        JsonObject question = null;
        for (JsonObject entry : store.entries("questions")) {
            if (text(entry, "id").equals(request.param("id"))) {
                question = entry;
            }
        }
        if (question == null) {
            return notFound("question " + request.param("id"));
        }
        return ok(detail(question, "question"));
    }

    /** A question or message as the app's QueryQuestionDetailResponse reads it. */
    private JsonObject detail(JsonObject entry, String textField) {
        JsonObject media = store.find("mediaAccounts", "id", text(entry, "mediaId"));
        JsonObject detail = entry.deepCopy();
        detail.addProperty("content", text(entry, textField));
        if (media != null) {
            detail.addProperty("mediaName", text(media, "name"));
            detail.addProperty("mediaPortrait", text(media, "logo"));
        }
        JsonObject user = store.userById(text(entry, "userId"));
        if (user != null) {
            detail.addProperty("userName", text(user, "username"));
        }
        List<JsonObject> answers = new ArrayList<>();
        if (text(entry, "answer") != null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("id", text(entry, "id") + "-answer");
            answer.addProperty("mediaId", text(entry, "mediaId"));
            answer.addProperty("content", text(entry, "answer"));
            answer.addProperty("type", 1);
            if (media != null) {
                answer.addProperty("mediaName", text(media, "name"));
            }
            answers.add(answer);
        }
        detail.add("list", toArray(answers));
        detail.add("files", new com.google.gson.JsonArray());
        return detail;
    }

    /** A private letter that a logged-in user sends to an account. */
    private Object sendMessage(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        JsonObject media = media(request);
        if (media == null) {
            return notFound("media account " + request.param("mediaId"));
        }
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(400, "content is required");
        }
        JsonObject message = new JsonObject();
        message.addProperty("mediaId", text(media, "id"));
        message.addProperty("userId", userId);
        JsonObject user = store.userById(userId);
        message.addProperty("userName", user == null ? null : text(user, "username"));
        message.addProperty("content", content);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", text(store.post("messages", message), "id"));
        return ok(fields);
    }

    /** One private letter, by its id. */
    private Object message(Request request) {
        for (JsonObject entry : store.entries("messages")) {
            if (text(entry, "id").equals(request.param("id"))) {
                return ok(detail(entry, "content"));
            }
        }
        return notFound("message " + request.param("id"));
    }

    /** The private letters sent to an account, the last first. */
    private Object accountMessages(Request request) {
        JsonObject media = media(request);
        if (media == null) {
            return notFound("media account " + request.param("mediaId", "id", "code"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : store.entries("messages")) {
            if (text(media, "id").equals(text(message, "mediaId"))) {
                found.add(0, message.deepCopy());
            }
        }
        return ok(paged(found, page(found, request, 20), request, 20));
    }

    /**
     * The pai-pai posts (content items marked "paipai"), newest first: of one account when one is
     * named, with the keyword in their title when one is given, without those deleted.
     */
    private Object paiPosts(Request request, String mediaId) {
        String keyword = request.param("keyword", "keyWord");
        List<String> deleted = new ArrayList<>();
        for (JsonObject entry : store.entries("deletedPaiPai")) {
            deleted.add(text(entry, "contentId"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.list("contents")) {
            if (flag(item, "paipai") && !deleted.contains(text(item, "id"))
                    && (mediaId == null || mediaId.equals(text(item, "mediaId")))
                    && (keyword == null || text(item, "title").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                items.add(item);
            }
        }
        return newsPage(StandInStore.newestFirst(items), request, userId(request));
    }

    /** Deletes the posts of the ids (joined by commas) that belong to the user's registered account. */
    private Object deletePaiPosts(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String ids = request.param("id", "ids");
        if (ids == null) {
            return fail(400, "id is required");
        }
        String own = posterAccount(userId);
        for (String id : ids.split(",")) {
            JsonObject item = store.content(id.trim());
            if (item == null || own == null || !own.equals(text(item, "mediaId"))) {
                return fail(403, "post " + id.trim() + " is not the user's");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("contentId", id.trim());
            store.post("deletedPaiPai", entry);
        }
        return ok();
    }

    /** The account the user registered for pai-pai, if any. */
    private String posterAccount(String userId) {
        String account = null;
        for (JsonObject entry : store.entries("paiPosters")) {
            if (userId.equals(text(entry, "userId"))) {
                account = text(entry, "mediaId");
            }
        }
        return account;
    }

    /** A user may post once registered for pai-pai (having agreed to its terms). */
    private Object canPost(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        return posterAccount(userId) != null ? ok() : fail(403, "agree to the pai-pai terms first");
    }

    /** Registers the user for pai-pai, with an account of their own; the reply holds its id. */
    private Object registerPoster(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String account = posterAccount(userId);
        if (account == null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", userId);
            account = "u" + userId;
            entry.addProperty("mediaId", account);
            store.post("paiPosters", entry);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("mediaId", account);
        return ok(fields);
    }
}
