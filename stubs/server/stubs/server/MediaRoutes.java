// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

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
    }

    /** A media account as the app's SubscribeBean and MediaBean read it. */
    static JsonObject mediaBean(StandInStore store, JsonObject media, String userId) {
        JsonObject bean = media.deepCopy();
        String id = text(media, "id");
        bean.addProperty("mediaId", id);
        bean.addProperty("mediaName", text(media, "name"));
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
        for (JsonObject question : store.list("questions")) {
            if (text(media, "id").equals(text(question, "mediaId"))) {
                found.add(question.deepCopy());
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
        for (JsonObject message : store.list("messages")) {
            if (userId.equals(text(message, "userId"))) {
                found.add(message.deepCopy());
            }
        }
        return ok(paged(found, page(found, request, 20), request, 20));
    }
}
