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
 * Media accounts ("subscribe"): the accounts of a group or that match a keyword, the groups,
 * following and unfollowing (by a logged-in user), the news of the accounts a user follows, an
 * account's news (of some content types), its questions (to watch an answer costs the price of the
 * account's "questionPrice" rule, and paying for it stays unpaid here), and the user's messages.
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
        server.route("mpapi/api/mp/content/getContentListByType", this::accountNews);
        server.route("mpapi/api/mp/media/getGroupListByCode", r -> ok(listOf(store.list("mediaGroups"))));
        server.route("mpapi/api/mp/media/getGroupMediaListByCode", this::accounts);
        server.route("mpapi/api/mp/question/addPraise", r -> praiseQuestion(r, true));
        server.route("mpapi/api/mp/question/delPraise", r -> praiseQuestion(r, false));
        server.route("mpapi/api/mp/question/uploadFile", this::uploadApplyFile);
        server.route("mpapi/api/mp/payment/questionWatchPay", this::watchPay);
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
        server.route("mpapi/api/mp/question/getAnswerListByUser", this::answersToUser);
        server.route("mpapi/api/mp/message/createMessage", this::sendMessage);
        server.route("mpapi/api/mp/message/getMessageDetail", this::message);
        server.route("mpapi/api/mp/message/getMessageListByMedia", this::accountMessages);
        server.route("mpapi/api/mp/paipai/getAllPaiPai", r -> paiPosts(r, null));
        server.route("mpapi/api/mp/paipai/getMyPaiPaiV2", r -> paiPosts(r, r.param("mediaId")));
        server.route("mpapi/api/mp/paipai/deleteMyPaiPai", this::deletePaiPosts);
        server.route("mpapi/api/mp/paipai/canPaiPai", this::canPost);
        server.route("mpapi/api/mp/paipai/createMediaId", this::registerPoster);
        server.route("mpapi/api/mp/paipai/upload/img", r -> uploadPaiFile(r, false));
        server.route("mpapi/api/mp/paipai/upload/video", r -> uploadPaiFile(r, true));
        server.route("mpapi/api/mp/paipai/createPaiPai", this::createPaiPost);
        server.route("mpapi/api/mp/paipai/publishPaiPai", this::publishPaiPost);
        server.route("mpapi/api/mp/media/sendAuthCode", this::sendApplyCode);
        server.route("mpapi/api/mp/media/checkPhoneRegister", this::checkApplyPhone);
        server.route("mpapi/api/mp/media/uploadFile", this::uploadApplyFile);
        server.route("mpapi/api/mp/media/applyMedia", this::apply);
        server.route("mpapi/api/mp/media/modifyApplyMedia", this::apply);
        server.route("mpapi/api/mp/media/getAuditStatus", this::auditStatus);
        server.route("mpapi/api/mp/media/getApplyRecord", this::applyRecord);
        server.route("mpapi/api/mp/media/getAuditList", this::auditList);
        server.route("mpapi/api/mp/media/readAudit", r -> ok(field("domain", "{base}")));
        server.route("mpapi/api/mp/media/getMediaServiceList", r -> ok(listOf(store.list("mediaServices"))));
        server.route("mpapi/api/mp/media/getAuthGroupList", r -> ok(listOf(store.list("mediaGroupCategories"))));
        server.route("mpapi/api/mp/media/getAreaList", r -> store.array("areas"));
        server.route("mpapi/api/mp/media/getMediaDetail", this::mediaDetail);
        server.route("mpapi/api/mp/media/getMissiveTemplate", r -> ok(store.object("missiveTemplate")));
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

    /** One account's news (every account's without one), newest first; of the given content types (contentTypes, joined by commas) when it names some. */
    private Object accountNews(Request request) {
        JsonObject media = media(request);
        if (media == null) {
            // a media channel's code names no account: the channel lists every account's news
            return request.param("mediaId") == null ? allAccountNews(request) : notFound("media account " + request.param("mediaId"));
        }
        String types = request.param("contentTypes");
        List<String> wanted = types == null || types.isEmpty() ? null : java.util.Arrays.asList(types.split(","));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.list("contents")) {
            if (text(media, "id").equals(text(item, "mediaId")) && (wanted == null || wanted.contains(text(item, "contentType")))) {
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
                // a paid question of this site opens its detail; the list reads the price in whole yuan
                String price = questionPrice(text(media, "id"));
                entry.addProperty("price", price == null ? 0 : (int) Double.parseDouble(price));
                entry.addProperty("siteId", text(store.site(), "id"));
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

    /** The answers that accounts gave to the user's questions (the question's id, its account, the answer). */
    private Object answersToUser(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : store.entries("questions")) {
            if (userId.equals(text(question, "userId")) && text(question, "answer") != null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("id", text(question, "id"));
                answer.addProperty("mediaId", text(question, "mediaId"));
                answer.addProperty("content", text(question, "answer"));
                answer.addProperty("createTime", text(question, "createTime"));
                recording(question, answer);
                found.add(0, answer);
            }
        }
        return ok(paged(found, page(found, request, 20), request, 20));
    }

    /** A recorded answer's file and its length in seconds (answerFileUrl, answerDuration). */
    private static void recording(JsonObject question, JsonObject answer) {
        if (question.has("answerFileUrl")) {
            answer.addProperty("fileUrl", text(question, "answerFileUrl"));
            answer.add("duration", question.get("answerDuration"));
        }
    }

    /** A question with its account, and its answer (when it has one) as the one entry of its list. */
    private Object question(Request request) {
        JsonObject question = question(request.param("id"));
        if (question == null) {
            return notFound("question " + request.param("id"));
        }
        JsonObject detail = detail(question, "question");
        String userId = userId(request);
        String price = questionPrice(text(question, "mediaId"));
        detail.addProperty("price", price);
        // the asker sees the answer; another reader once paid, which this stand-in never records
        detail.addProperty("isPaid", price == null || userId != null && userId.equals(text(question, "userId")) ? 1 : 0);
        detail.addProperty("isPraise", store.hasPraised(userId, text(question, "id")) ? 1 : 0);
        detail.addProperty("praiseCount", store.praiseCount(question));
        return ok(detail);
    }

    /** The price of the account's "questionPrice" rule (its QUESTION service), or null when it has none. */
    private String questionPrice(String mediaId) {
        JsonObject media = store.find("mediaAccounts", "id", mediaId);
        if (media != null && media.has("serviceList")) {
            for (com.google.gson.JsonElement service : media.getAsJsonArray("serviceList")) {
                for (com.google.gson.JsonElement rule : service.getAsJsonObject().getAsJsonArray("rule")) {
                    if ("questionPrice".equals(text(rule.getAsJsonObject(), "code"))) {
                        return text(rule.getAsJsonObject(), "price");
                    }
                }
            }
        }
        return null;
    }

    private JsonObject question(String id) {
        for (JsonObject entry : store.entries("questions")) {
            if (text(entry, "id").equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private Object praiseQuestion(Request request, boolean praise) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        JsonObject question = question(request.param("id"));
        if (question == null) {
            return notFound("question " + request.param("id"));
        }
        store.praise(userId, text(question, "id"), praise);
        JsonObject fields = new JsonObject();
        fields.addProperty("praiseCount", store.praiseCount(question));
        return ok(fields);
    }

    /** Paying to watch the answer of a paid question: no payment service stands behind this stand-in, so it stays unpaid. */
    private Object watchPay(Request request) {
        if (userId(request) == null) {
            return notLoggedIn();
        }
        JsonObject question = question(request.param("questionId"));
        if (question == null) {
            return notFound("question " + request.param("questionId"));
        }
        if (questionPrice(text(question, "mediaId")) == null) {
            return fail(400, "the answer is free to watch");
        }
        return fail(402, "the payment was not made; the answer stays hidden");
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
            recording(entry, answer);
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
        List<JsonObject> posts = store.list("contents");
        for (JsonObject created : store.entries("paiPaiPosts")) {
            // the user's own list shows what is not yet published too
            if (flag(created, "published") || mediaId != null) {
                posts.add(created);
            }
        }
        for (JsonObject item : posts) {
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

    /** Keeps an uploaded cover picture (the reply holds its id) or video (data holds its url). */
    private Object uploadPaiFile(Request request, boolean video) {
        Multipart.Part part = Multipart.firstFile(request);
        if (part == null) {
            return fail(400, "no file");
        }
        String id = store.keepUpload(part.contentType, part.body);
        if (video) {
            return okData(field("url", "{base}upload/" + id));
        }
        JsonObject fields = field("id", id);
        fields.addProperty("url", "{base}upload/" + id);
        return ok(fields);
    }

    /** A pai-pai made by the user from an uploaded video, unpublished until publishPaiPai. */
    private Object createPaiPost(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String mediaId = request.param("mediaId");
        String video = request.param("fileUrl");
        if (mediaId == null || video == null || request.param("title") == null) {
            return fail(400, "mediaId, fileUrl and title are required");
        }
        JsonObject post = new JsonObject();
        post.addProperty("contentType", 13);
        post.addProperty("paipai", true);
        post.addProperty("published", false);
        post.addProperty("state", 2);
        post.addProperty("userId", userId);
        post.addProperty("mediaId", mediaId);
        post.addProperty("title", request.param("title"));
        post.addProperty("summary", request.param("description"));
        post.addProperty("sourceName", request.param("username"));
        post.addProperty("playUrl", video);
        String cover = request.param("cover");
        if (cover != null) {
            post.addProperty("coverImg_s", "{base}upload/" + cover);
        }
        post.addProperty("duration", request.param("duration"));
        post.addProperty("publishTime", store.now());
        store.post("paiPaiPosts", post);
        JsonObject fields = field("id", text(post, "id"));
        fields.addProperty("cover", text(post, "coverImg_s"));
        return ok(fields);
    }

    /** Publishes one of the user's own pai-pai. */
    private Object publishPaiPost(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        String id = request.param("id");
        for (JsonObject post : store.entries("paiPaiPosts")) {
            if (text(post, "id").equals(id) && userId.equals(text(post, "userId"))) {
                post.addProperty("published", true);
                post.addProperty("state", 3);
                JsonObject reply = ok();
                reply.addProperty("msg", "published");
                return reply;
            }
        }
        return fail(404, "no pai-pai " + id + " of the user");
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

    // Media certification: the applications a user sends (kept as the "mediaApplications" the
    // app posted, each under review until an audit that this stand-in never makes).

    private static JsonObject field(String name, String value) {
        JsonObject fields = new JsonObject();
        fields.addProperty(name, value);
        return fields;
    }

    private static JsonObject listOf(List<JsonObject> items) {
        JsonObject fields = new JsonObject();
        fields.add("list", toArray(items));
        return fields;
    }

    /** The SMS code an application is confirmed with, sent to the phone it names. */
    private Object sendApplyCode(Request request) {
        String phone = request.param("phone");
        if (phone == null || phone.trim().isEmpty()) {
            return fail(400, "no phone");
        }
        store.issueCode(phone);
        JsonObject reply = ok();
        reply.addProperty("msg", "code sent");
        return reply;
    }

    /** "0" while an application with the phone is under review, "2" when the phone may apply. */
    private Object checkApplyPhone(Request request) {
        String phone = request.param("phone");
        for (JsonObject application : store.entries("mediaApplications")) {
            if (phone != null && phone.equals(text(application, "mediaPhone")) && StandInStore.intValue(application, "auditStatus") == 0) {
                return ok(field("phoneStatus", "0"));
            }
        }
        return ok(field("phoneStatus", "2"));
    }

    private Object uploadApplyFile(Request request) {
        Multipart.Part part = Multipart.firstFile(request);
        if (part == null) {
            return fail(400, "no file");
        }
        String id = store.keepUpload(part.contentType, part.body);
        JsonObject fields = field("id", id);
        fields.addProperty("filePath", "{base}upload/" + id);
        return ok(fields);
    }

    /** A new or changed application, confirmed by the code sent to its phone. */
    private Object apply(Request request) {
        request.params.putAll(Multipart.fields(request));
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        for (String required : new String[]{"mediaName", "realName", "serviceAuthority"}) {
            if (request.param(required) == null || request.param(required).trim().isEmpty()) {
                return fail(400, "the application is incomplete");
            }
        }
        String phone = request.param("mediaPhone");
        String code = request.param("inputCode");
        if (phone == null || code == null || !store.takeCode(phone, code)) {
            return fail(400, "the code is wrong");
        }
        JsonObject application = new JsonObject();
        for (java.util.Map.Entry<String, String> param : request.params.entrySet()) {
            application.addProperty(param.getKey(), param.getValue());
        }
        application.addProperty("userId", text(user, "id"));
        application.addProperty("mediaType", request.intParam(2, "mediaType"));
        application.addProperty("auditStatus", 0);
        application.addProperty("operatorPhone", phone);
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        for (Multipart.Part part : Multipart.files(request)) {
            String id = store.keepUpload(part.contentType, part.body);
            JsonObject file = field("id", id);
            file.addProperty("filePath", "{base}upload/" + id);
            files.add(file);
        }
        application.add("files", files);
        store.post("mediaApplications", application);
        JsonObject reply = ok();
        reply.addProperty("msg", "the application is sent");
        return reply;
    }

    /** The user's applications, newest last. */
    private List<JsonObject> applications(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject application : store.entries("mediaApplications")) {
            if (userId != null && userId.equals(text(application, "userId"))) {
                mine.add(application);
            }
        }
        return mine;
    }

    /** The latest application of each media type and its audit status. */
    private Object auditStatus(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        java.util.Map<Integer, JsonObject> latest = new java.util.TreeMap<>();
        for (JsonObject application : applications(userId)) {
            JsonObject record = field("id", text(application, "id"));
            record.addProperty("mediaType", StandInStore.intValue(application, "mediaType"));
            record.addProperty("auditStatus", StandInStore.intValue(application, "auditStatus"));
            record.addProperty("operatorPhone", text(application, "operatorPhone"));
            latest.put(StandInStore.intValue(application, "mediaType"), record);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("hasNewAudit", 0);
        fields.add("recordList", toArray(new ArrayList<>(latest.values())));
        return ok(fields);
    }

    private Object applyRecord(Request request) {
        String id = request.param("applyRecordId");
        for (JsonObject application : applications(userId(request))) {
            if (text(application, "id").equals(id)) {
                return ok(listOf(java.util.Collections.singletonList(application)));
            }
        }
        return notFound("application " + id);
    }

    /** The user's applications as audit messages, a page at a time. */
    private Object auditList(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject application : applications(userId)) {
            JsonObject message = field("id", text(application, "id"));
            message.addProperty("mediaType", StandInStore.intValue(application, "mediaType"));
            message.addProperty("mediaName", text(application, "mediaName"));
            message.addProperty("mediaIconUrl", text(application, "mediaIconUrl"));
            message.addProperty("modifyTime", text(application, "createTime"));
            message.addProperty("auditStatus", String.valueOf(StandInStore.intValue(application, "auditStatus")));
            message.addProperty("auditReason", "");
            message.addProperty("readStatus", "0");
            messages.add(message);
        }
        return ok(paged(messages, page(messages, request, 20), request, 20));
    }

    /** The certified details of a media account the signed-in user owns (the user's "mediaList" in the data). */
    private Object mediaDetail(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String mediaId = request.param("mediaId");
        JsonObject owned = null;
        if (user.has("mediaList")) {
            for (com.google.gson.JsonElement element : user.getAsJsonArray("mediaList")) {
                JsonObject entry = element.getAsJsonObject();
                if (mediaId != null && mediaId.equals(text(entry, "mediaId")) && StandInStore.intValue(entry, "isOwner") == 1) {
                    owned = entry;
                }
            }
        }
        JsonObject media = store.find("mediaAccounts", "id", mediaId);
        if (owned == null || media == null) {
            return notFound("media account " + mediaId);
        }
        JsonObject detail = field("id", mediaId);
        detail.addProperty("mediaType", StandInStore.intValue(owned, "mediaType"));
        detail.addProperty("createWay", StandInStore.intValue(owned, "createWay"));
        detail.addProperty("name", text(media, "name"));
        detail.addProperty("logo", text(media, "logo"));
        detail.addProperty("code", mediaId);
        detail.addProperty("description", text(media, "description"));
        detail.addProperty("phone", text(user, "phone"));
        detail.addProperty("realName", text(user, "realname"));
        detail.add("serviceList", owned.has("serviceList") ? owned.get("serviceList") : new com.google.gson.JsonArray());
        detail.add("groups", new com.google.gson.JsonArray());
        return ok(detail);
    }
}
