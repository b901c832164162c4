// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * Content: channel lists (paged, by channel), carousels, style cards, hot and recommended lists,
 * video and audio lists, the detail of an item by its id (and its web page under h5/content/),
 * topics, keyword search, praises, collections, read and share counts, and the sensitive-word
 * check.
 */
class ContentRoutes extends Routes {

    /** Fields an item's detail holds that a list does not carry. */
    static final Set<String> DETAIL_ONLY = new HashSet<>(Arrays.asList("txt", "picList", "topic", "carousel", "password"));

    static final int PAGE_SIZE = 20;

    ContentRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        for (String path : new String[]{"contentapi/api/content/getContentList", "contentapi/api/content/getChannelAllContents",
                "contentapi/api/content/getRecommendContentList",
                "recommend/personalizedContentList", "recommendapi/recommend/contents"}) {
            server.route(path, this::channelList);
        }
        server.route("contentapi/api/content/getContentListByPublishTime", this::byPublishTime);
        server.route("contentapi/api/content/getIsTopContentList", r -> filtered(r, item -> intValue(item, "isTop") == 1));
        server.route("contentapi/api/content/getBreakingNews", r -> filtered(r, item -> flag(item, "breaking")));
        server.route("contentapi/api/video/getVideoList", r -> filtered(r, item -> intValue(item, "contentType") == 4));
        server.route("contentapi/api/content/getVideoList2", r -> filtered(r, item -> intValue(item, "contentType") == 4));
        server.route("contentapi/api/content/getAudioListBySort", r -> filtered(r, item -> {
            int type = intValue(item, "contentType");
            return type == 5 || type == 15;
        }));
        server.route("contentapi/api/content/getHotContentListWithLabel", this::hotList);
        server.route("contentapi/api/content/getSiteChannelListByCode", this::listByCode);
        server.route("contentapi/api/content/getSiteChannelListByCode1", this::listByCode);
        server.route("contentapi/api/content/getCarouselList", this::carouselList);
        server.route("contentapi/api/sharechannel/getShareCarouselList", this::carouselList);
        server.route("contentapi/api/content/getStyleCardListByChannelIdV2", this::styleCardList);
        server.route("contentapi/api/sharechannel/getStyleCardList", this::styleCardList);
        server.route("contentapi/api/styleCard/getStyleCardContentList", this::styleCardContents);
        server.route("contentapi/api/content/getRelatedContent", this::related);
        server.route("recommend/relateContentList", this::related);

        server.route("contentapi/api/content/getContentDetail", this::detail);
        server.routePrefix("h5/content/", this::page);
        server.routePrefix("json/content/", this::detailFile);
        server.route("contentapi/api/styleCard/getTopicInfo", this::topicInfo);
        server.routePrefix("json/topic/", this::topicFile);
        server.routePrefix("json/topicGroup/", this::topicGroupFile);
        server.route("contentapi/api/topic/getTopicAudioContents", this::topicAudio);
        server.route("contentapi/api/content/getArticlesTxtInfo", this::articleTexts);
        server.routePrefix("media/", r -> Reply.bytes("application/octet-stream", "stand-in media".getBytes(StandardCharsets.UTF_8)));

        for (String path : new String[]{"contentapi/api/content/search", "contentapi/api/content/search/v2",
                "contentapi/api/content/search/v3", "contentapi/api/content/getContentListByName",
                "contentapi/api/content/es/getContentByLabel"}) {
            server.route(path, this::search);
        }

        server.route("contentapi/api/content/addPraise", r -> praise(r, true));
        server.route("contentapi/api/content/addPraiseByUser", r -> praise(r, true));
        server.route("contentapi/api/content/delPraise", r -> praise(r, false));
        server.route("contentapi/api/content/addPraiseCount", r -> praise(r, true));
        server.route("contentapi/api/content/collect", r -> collect(r, true));
        server.route("contentapi/api/content/deleteCollect", this::deleteCollections);
        server.route("mpapi/api/mp/content/delCollect", r -> collectMedia(r, false));
        server.route("mpapi/api/mp/content/addCollect", r -> collectMedia(r, true));
        server.route("mpapi/api/mp/content/addPraise", r -> praise(r, true));
        server.route("mpapi/api/mp/content/delPraise", r -> praise(r, false));
        server.route("mpapi/api/mp/content/getContentDetail", this::mediaDetail);
        server.route("contentapi/api/content/getCollectList", this::collectList);
        server.route("mpapi/api/mp/content/getMyCollectContentList", this::mediaCollectList);
        server.route("auxiliaryapi/api/content/getPraisesAndCollect", this::praisedAndCollected);

        server.route("contentapi/api/content/addReadCountByLog", this::addRead);
        server.route("addReadCountByLog", this::addRead);
        server.route("contentapi/api/content/addShareCount", this::addShare);
        server.route("auxiliaryapi/api/read/getReadCount", this::properties);
        server.route("auxiliaryapi/api/read/getMpReadCount", this::properties);
        server.route("auxiliaryapi/api/read/getLiveReadCount", this::properties);
        server.route("auxiliaryapi/api/read/getReadCountBatch", this::propertiesBatch);
        server.route("auxiliaryapi/api/read/getStatisticsCountBatch", this::propertiesBatch);
        server.route("json/leader/type/classification.json", r -> ok(listField(store.list("leaderTypes"))));
        server.route("auxiliaryapi/api/leader/getLeaderList", this::leaderList);
        server.route("auxiliaryapi/api/leader/getLeaderDetail", this::leaderDetail);
        server.route("contentapi/api/label/getLabelContentListForApp", r -> filtered(r, item -> labelled(item, r.param("labelCode"))));
        server.route("citycardapi/label/page", this::institutionLabels);
        server.route("citycardapi/dept/list-by-labelId", this::labelDepartments);
        server.routePrefix("html/dept/", this::departmentPage);
        server.route("serviceapi/api/service/getLevelAndServiceList", this::serviceGroups);
        server.route("newspaperapi/api/newspaper/getLastPeriodList", r -> ok(listField(store.list("paperPeriods"))));
        server.route("newspaperapi/api/newspaper/getPeriodInfo", this::paperPeriod);
        server.route("recom", this::recommended);
        server.route("serviceapi/api/service/getServiceListByGroupId", this::groupServices);
        server.route("supervisionapi/words/contentCheck", this::contentCheck);
        server.route("memberapi/api/member/checkSensitiveWords", this::contentCheck);
    }

    // ---- list items ----

    /**
     * The items as a list shows them: without their detail-only fields, with their counts as they
     * stand, the name of their channel, and whether the user praised them.
     */
    static List<JsonObject> listItems(StandInStore store, List<JsonObject> items, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            list.add(listItem(store, item, userId));
        }
        return list;
    }

    static JsonObject listItem(StandInStore store, JsonObject item, String userId) {
        JsonObject bean = item.deepCopy();
        for (String field : DETAIL_ONLY) {
            bean.remove(field);
        }
        String id = text(item, "id");
        if (!bean.has("contentId")) {
            bean.addProperty("contentId", id);
        }
        // Its web page, which basic mode opens (and lists only the items that have one).
        if (!bean.has("url")) {
            bean.addProperty("url", "{base}h5/content/" + id + ".html");
        }
        bean.addProperty("readCount", store.readCount(item));
        bean.addProperty("visitCount", store.readCount(item));
        bean.addProperty("praiseCount", store.praiseCount(item));
        bean.addProperty("commentCount", store.commentCount(id));
        bean.addProperty("shareCount", store.shareCount(item));
        bean.addProperty("isPraise", store.hasPraised(userId, id) ? 1 : 0);
        JsonObject channel = store.channel(text(item, "channelId"));
        if (channel != null) {
            bean.addProperty("channelName", text(channel, "name"));
        }
        if (intValue(item, "contentType") == 6 && !bean.has("topicBean")) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id);
            topic.addProperty("title", text(item, "title"));
            topic.addProperty("channelId", text(item, "channelId"));
            topic.addProperty("publishTime", text(item, "publishTime"));
            topic.addProperty("detailJsonPath", "{base}json/topic/" + id + ".json");
            JsonObject parts = item.getAsJsonObject("topic");
            topic.addProperty("ischild", parts != null && parts.has("channels") && parts.getAsJsonArray("channels").size() > 1 ? 1 : 0);
            bean.add("topicBean", topic);
        }
        // A video's cover goes under mCoverImg_s too, the key the video rows and detail read it from.
        int contentType = intValue(item, "contentType");
        if ((contentType == 4 || contentType == 1000) && !bean.has("mCoverImg_s") && item.has("coverImg_s")) {
            bean.addProperty("mCoverImg_s", text(item, "coverImg_s"));
        }
        // The platform's own content (article, photos, video, audio) carries its article part too,
        // which the list reads its link type, price and covers from (its list cover, mCoverImg_s,
        // is the item's cover).
        if ((contentType == 1 || contentType == 2 || contentType == 4 || contentType == 5 || contentType == 15)
                && !bean.has("articleBean")) {
            JsonObject article = bean.deepCopy();
            if (!article.has("mCoverImg_s") && article.has("coverImg_s")) {
                article.add("mCoverImg_s", article.get("coverImg_s"));
            }
            bean.add("articleBean", article);
        }
        JsonObject media = store.find("mediaAccounts", "id", text(item, "mediaId"));
        if (media != null && !bean.has("mediaBean")) {
            // the media part is the content itself (its id, cover, type), with its account's fields
            JsonObject part = bean.deepCopy();
            JsonObject account = MediaRoutes.mediaBean(store, media, userId);
            for (String field : new String[]{"mediaId", "mediaName", "mediaHeadImg", "fansCount", "isSubscribe", "isSubScribe"}) {
                part.add(field, account.get(field));
            }
            bean.add("mediaBean", part);
        }
        return bean;
    }

    /**
     * The recommendation feed: articles, photos, videos and audios, newest first, max_count at a
     * time, each older than max_behot_time (the rec_time of the last item shown; "0" for the first
     * page). An item's rec_time is its publish time in seconds.
     */
    private Object recommended(Request request) {
        String cursor = request.param("max_behot_time");
        long before = cursor == null || cursor.equals("0") ? Long.MAX_VALUE : Long.parseLong(cursor);
        String max = request.param("max_count");
        int count = max == null ? 10 : Integer.parseInt(max);
        String userId = userId(request);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.list("contents")) {
            int type = intValue(item, "contentType");
            if (type == 1 || type == 2 || type == 4 || type == 5) {
                items.add(item);
            }
        }
        items.sort((a, b) -> String.valueOf(text(b, "publishTime")).compareTo(String.valueOf(text(a, "publishTime"))));
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            long recTime = seconds(text(item, "publishTime"));
            if (recTime < before && list.size() < count) {
                JsonObject bean = listItem(store, item, userId);
                JsonObject recomm = new JsonObject();
                recomm.addProperty("rec_time", recTime);
                bean.add("newsRecommBean", recomm);
                list.add(bean);
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("list", list);
        return ok(fields);
    }

    private static long seconds(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(time).getTime() / 1000;
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** One issue of the e-paper (its code and date): the editions with their articles. */
    private Object paperPeriod(Request request) {
        String code = request.param("code");
        String date = request.param("date", "periodTime");
        for (JsonObject period : store.list("paperPeriods")) {
            if (code != null && code.equals(text(period, "code")) && (date == null || date.equals(text(period, "periodTime")))) {
                JsonArray editions = period.getAsJsonArray("editionList");
                JsonObject fields = new JsonObject();
                fields.add("editionList", editions == null ? new JsonArray() : editions.deepCopy());
                return ok(fields);
            }
        }
        return notFound("paper issue " + code);
    }

    /** The style cards of a channel, each with its content items. */
    /**
     * A channel's style cards as the style card list gives them: list items of content type 20
     * whose styleCardBean holds the card and the items it shows.
     */
    static List<JsonObject> styleCards(StandInStore store, String channelId) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : store.list("styleCards")) {
            if (channelId != null && channelId.equals(text(card, "channelId"))) {
                cards.add(styleCardItem(card, styleCardBeanWithItems(store, card)));
            }
        }
        return cards;
    }

    /** A card as its styleCardBean, with the list items it shows as its contentList. */
    private static JsonObject styleCardBeanWithItems(StandInStore store, JsonObject card) {
        JsonObject bean = styleCardBean(store, card);
        List<JsonObject> items = new ArrayList<>();
        JsonArray ids = card.getAsJsonArray("contentIds");
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject item = store.content(id.getAsString());
                if (item != null) {
                    items.add(listItem(store, item, null));
                }
            }
        }
        bean.add("contentList", toArray(items));
        return bean;
    }

    /** A card as its styleCardBean: its title, and the code of the channel it links (its own channel's without one). */
    private static JsonObject styleCardBean(StandInStore store, JsonObject card) {
        JsonObject bean = card.deepCopy();
        bean.remove("contentIds");
        bean.addProperty("title", text(card, "name"));
        JsonObject channel = store.channel(text(card, "channelId"));
        if (!card.has("channelCode")) {
            bean.addProperty("channelCode", channel != null ? text(channel, "alias") : "");
        }
        return bean;
    }

    private static JsonObject styleCardItem(JsonObject card, JsonObject bean) {
        JsonObject item = new JsonObject();
        item.addProperty("id", text(card, "id"));
        item.addProperty("contentType", 20);
        item.addProperty("channelId", text(card, "channelId"));
        item.addProperty("title", text(card, "name"));
        // An ad card names its ad slot in the item's ext2 ("ad&slot").
        if (card.has("ext2")) {
            item.addProperty("ext2", text(card, "ext2"));
        }
        item.add("styleCardBean", bean);
        return item;
    }

    /**
     * The channel's items with each of its style cards in its place (its sort, counted from 0),
     * with the items it shows: the app takes those of card types 1 to 3 from the style card list,
     * and those of the other types from the card in the news list.
     */
    static List<JsonObject> withStyleCards(StandInStore store, List<JsonObject> items, JsonObject channel) {
        List<JsonObject> all = new ArrayList<>(items);
        for (JsonObject card : store.list("styleCards")) {
            if (text(channel, "id").equals(text(card, "channelId"))) {
                int place = Math.min(Math.max(intValue(card, "sort"), 0), all.size());
                all.add(place, styleCardItem(card, styleCardBeanWithItems(store, card)));
            }
        }
        return all;
    }

    private JsonObject listReply(List<JsonObject> items, Request request) {
        List<JsonObject> page = page(items, request, PAGE_SIZE);
        return ok(paged(items, listItems(store, page, userId(request)), request, PAGE_SIZE));
    }

    private JsonObject channelOf(Request request) {
        String id = request.param("channelId", "id", "columnId");
        JsonObject channel = id != null ? store.channel(id) : store.channelByCode(request.param("code", "channelCode", "alias"));
        if (channel == null) {
            throw new Reply.Failure(404, "channel not found");
        }
        return channel;
    }

    /** A channel's items, a page at a time; items of the channels under it are included. */
    private Object channelList(Request request) {
        String id = request.param("channelId", "id", "columnId");
        String code = request.param("code", "channelCode", "alias");
        if (id == null && code == null) {
            return listReply(StandInStore.newestFirst(store.list("contents")), request);
        }
        JsonObject channel = id != null ? store.channel(id) : store.channelByCode(code);
        if (channel == null) {
            return notFound("channel " + (id != null ? id : code));
        }
        String keyword = request.param("keyword", "keyWord");
        List<JsonObject> items = store.channelContents(text(channel, "id"));
        return listReply(keyword == null || keyword.trim().isEmpty() ? withStyleCards(store, items, channel) : withKeyword(items, request), request);
    }

    /** A channel's items (flash news), newest published first, without its style cards. */
    private Object byPublishTime(Request request) {
        List<JsonObject> items = new ArrayList<>(store.channelContents(text(channelOf(request), "id")));
        items.sort((a, b) -> String.valueOf(text(b, "publishTime")).compareTo(String.valueOf(text(a, "publishTime"))));
        return listReply(items, request);
    }

    /** The items that the request's keyword (a search within the channel) finds; all without one. */
    private List<JsonObject> withKeyword(List<JsonObject> items, Request request) {
        String keyword = request.param("keyword", "keyWord");
        if (keyword == null || keyword.trim().isEmpty()) {
            return items;
        }
        List<JsonObject> found = store.search(keyword, null);
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            if (found.contains(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private Object listByCode(Request request) {
        JsonObject channel = store.channelByCode(request.param("code", "channelCode", "alias"));
        if (channel == null) {
            return notFound("channel " + request.param("code", "channelCode", "alias"));
        }
        return listReply(store.channelContents(text(channel, "id")), request);
    }

    private interface Filter {
        boolean keep(JsonObject item);
    }

    /**
     * The items that pass the filter, of the request's channel when it names one, whose title holds
     * the keyword when one is given.
     */
    private Object filtered(Request request, Filter filter) {
        boolean byChannel = request.param("channelId", "id", "columnId", "code", "channelCode", "alias") != null;
        List<JsonObject> source = byChannel ? store.channelContents(text(channelOf(request), "id"))
                : StandInStore.newestFirst(store.list("contents"));
        String keyword = request.param("keyword", "keyWord");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : source) {
            if (filter.keep(item) && (keyword == null
                    || String.valueOf(text(item, "title")).toLowerCase().contains(keyword.toLowerCase()))) {
                items.add(item);
            }
        }
        return listReply(items, request);
    }

    /** The most read items, of the request's channel when it names one. */
    private Object hotList(Request request) {
        boolean byChannel = request.param("channelId", "id", "code", "channelCode") != null;
        List<JsonObject> items = new ArrayList<>(byChannel ? store.channelContents(text(channelOf(request), "id"))
                : store.list("contents"));
        items.sort((a, b) -> store.readCount(b) - store.readCount(a));
        return listReply(items, request);
    }

    private Object carouselList(Request request) {
        JsonObject channel = channelOf(request);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.channelContents(text(channel, "id"))) {
            if (flag(item, "carousel")) {
                items.add(item);
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("list", toArray(carouselItems(store, items, userId(request))));
        return ok(fields);
    }

    /**
     * The items as a carousel shows them: list items whose carousel picture is their cover, under
     * carouselImg (the channel carousels) and carouselImgUrl (a topic's carousel).
     */
    static List<JsonObject> carouselItems(StandInStore store, List<JsonObject> items, String userId) {
        List<JsonObject> list = listItems(store, items, userId);
        for (JsonObject bean : list) {
            bean.addProperty("carouselImg", text(bean, "coverImg_s"));
            bean.addProperty("carouselImgUrl", text(bean, "coverImg_s"));
        }
        return list;
    }

    private Object styleCardList(Request request) {
        JsonObject channel = channelOf(request);
        JsonObject fields = new JsonObject();
        fields.add("list", toArray(styleCards(store, text(channel, "id"))));
        return ok(fields);
    }

    /** The items of one style card, a page at a time. */
    private Object styleCardContents(Request request) {
        String cardId = request.param("styleCardId", "cardId", "id");
        JsonObject card = store.find("styleCards", "id", cardId);
        if (card == null) {
            return notFound("style card " + cardId);
        }
        List<JsonObject> items = new ArrayList<>();
        JsonArray ids = card.getAsJsonArray("contentIds");
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject item = store.content(id.getAsString());
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return listReply(items, request);
    }

    /** Other items of the same channel as the given item. */
    private Object related(Request request) {
        JsonObject item = store.content(request.param("contentId", "id"));
        if (item == null) {
            return notFound("content " + request.param("contentId", "id"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject other : store.channelContents(text(item, "channelId"))) {
            if (!text(other, "id").equals(text(item, "id"))) {
                items.add(other);
            }
        }
        return listReply(items, request);
    }

    // ---- detail ----

    /** An item's detail, by its id (contentId or id). */
    private Object detail(Request request) {
        String id = request.param("contentId", "id");
        JsonObject item = store.content(id);
        if (item == null) {
            return notFound("content " + id);
        }
        return ok(detailReply(item, userId(request)));
    }

    /** A media account's content: its detail, with its account's name, head image and whether the user follows it. */
    private Object mediaDetail(Request request) {
        JsonObject item = contentOf(request);
        String userId = userId(request);
        JsonObject detail = detailOf(item, userId);
        detail.addProperty("isCollect", store.hasCollectedMedia(userId, text(item, "id")) ? 1 : 0);
        JsonObject media = store.find("mediaAccounts", "id", text(item, "mediaId"));
        if (media != null) {
            JsonObject bean = MediaRoutes.mediaBean(store, media, userId);
            for (String field : new String[]{"mediaName", "mediaHeadImg", "isSubScribe"}) {
                detail.add(field, bean.get(field));
            }
        }
        // the account's other news and topics, which the page offers as related
        List<JsonObject> news = new ArrayList<>();
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject other : store.list("contents")) {
            if (media != null && text(media, "id").equals(text(other, "mediaId")) && !text(item, "id").equals(text(other, "id"))) {
                (intValue(other, "contentType") == 6 ? topics : news).add(other);
            }
        }
        detail.add("relateNews", toArray(listItems(store, news, userId)));
        detail.add("relateTopic", toArray(listItems(store, topics, userId)));
        return ok(detail);
    }

    /**
     * A detail reply: the item's detail fields, and the same detail under the name the app's
     * NewsDetailResult reads it by (articleDetailResult, or topicDetailResult for a topic).
     */
    JsonObject detailReply(JsonObject item, String userId) {
        JsonObject detail = detailOf(item, userId);
        JsonObject reply = detail.deepCopy();
        reply.add(intValue(item, "contentType") == 6 ? "topicDetailResult" : "articleDetailResult", detail);
        return reply;
    }

    JsonObject detailOf(JsonObject item, String userId) {
        String id = text(item, "id");
        JsonObject detail = listItem(store, item, userId);
        for (String field : new String[]{"txt", "picList"}) {
            if (item.has(field)) {
                detail.add(field, item.get(field).deepCopy());
            }
        }
        detail.addProperty("url", "{base}h5/content/" + id + ".html");
        // The detail pages show the full title; the data holds one only where it is longer.
        if (!detail.has("longTitle")) {
            detail.addProperty("longTitle", text(item, "title"));
        }
        detail.addProperty("isCollect", store.hasCollected(userId, id) ? 1 : 0);
        detail.addProperty("createtime", text(item, "publishTime"));
        if (intValue(item, "contentType") == 6) {
            addTopic(detail, item, userId);
        }
        return detail;
    }

    /** A topic's parts: its style, whether it has child channels, its carousel and its channels' items. */
    private void addTopic(JsonObject detail, JsonObject item, String userId) {
        JsonObject topic = item.getAsJsonObject("topic");
        if (topic == null) {
            topic = new JsonObject();
        }
        detail.addProperty("detailStyle", intValue(topic, "detailStyle"));
        // the topic's static JSON, as its list entry's topicBean names it (the page with channels reads them there)
        detail.addProperty("detailJsonPath", "{base}json/topic/" + text(item, "id") + ".json");
        JsonArray channels = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        JsonArray parts = topic.getAsJsonArray("channels");
        if (parts != null) {
            for (JsonElement element : parts) {
                JsonObject part = element.getAsJsonObject();
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement contentId : part.getAsJsonArray("contentIds")) {
                    JsonObject content = store.content(contentId.getAsString());
                    if (content != null) {
                        items.add(content);
                    }
                }
                all.addAll(items);
                JsonObject channel = new JsonObject();
                channel.addProperty("id", text(part, "id"));
                channel.addProperty("name", text(part, "name"));
                channel.addProperty("groupJsonUrl", "{base}json/topicGroup/" + text(part, "id") + ".json");
                channel.add("list", toArray(listItems(store, items, userId)));
                channels.add(channel);
            }
        }
        detail.addProperty("ischild", channels.size() > 1 ? 1 : 0);
        detail.add("channelList", channels);
        List<JsonObject> carousel = new ArrayList<>();
        for (JsonObject content : all) {
            if (flag(content, "carousel")) {
                carousel.add(content);
            }
        }
        detail.add("carouselList", toArray(carouselItems(store, carousel, userId)));
        detail.add("list", toArray(listItems(store, all, userId)));
    }

    /** json/content/{id}.json: an item's detail as a file. */
    private Object detailFile(Request request) {
        JsonObject item = store.content(baseName(request.path));
        if (item == null) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        return ok(detailReply(item, null));
    }

    /** h5/content/{id}.html: the item's web page (its title, source, time and text). */
    private Object page(Request request) {
        JsonObject item = store.content(baseName(request.path));
        if (item == null) {
            throw new Reply.Failure(404, "no such page: " + request.path);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(escape(text(item, "title"))).append("</title></head><body><h1>")
                .append(escape(text(item, "title"))).append("</h1><p class=\"meta\">")
                .append(escape(text(item, "sourceName"))).append(' ').append(escape(text(item, "publishTime")))
                .append("</p>");
        String body = text(item, "txt");
        html.append(body == null ? "<p>" + escape(text(item, "summary")) + "</p>" : body);
        JsonArray pictures = item.getAsJsonArray("picList");
        if (pictures != null) {
            for (JsonElement picture : pictures) {
                html.append("<p><img src=\"").append(text(picture.getAsJsonObject(), "imgPath")).append("\" width=\"100%\"></p>");
            }
        }
        html.append("</body></html>");
        String text = html.toString().replace("{base}", request.base);
        return Reply.bytes("text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A topic's detail, by its id. */
    private Object topicInfo(Request request) {
        // asked with a topics style card (style card type 5): the card's topics, as a list
        if (request.param("topicId", "contentId", "id") == null && request.param("styleCardId") != null) {
            return styleCardContents(request);
        }
        JsonObject item = store.content(request.param("topicId", "contentId", "id"));
        if (item == null || intValue(item, "contentType") != 6) {
            return notFound("topic " + request.param("topicId", "contentId", "id"));
        }
        return ok(detailReply(item, userId(request)));
    }

    /** json/topic/{id}.json: a topic as a file, its detail under "topicDetail", its carousel and items beside it. */
    private Object topicFile(Request request) {
        JsonObject item = store.content(baseName(request.path));
        if (item == null || intValue(item, "contentType") != 6) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        JsonObject detail = detailOf(item, null);
        JsonObject fields = new JsonObject();
        fields.addProperty("hasChild", intValue(detail, "ischild") == 1);
        fields.add("topicDetail", detail);
        fields.add("channelList", detail.get("channelList"));
        fields.add("carouseList", detail.get("carouselList"));
        fields.add("contentList", detail.get("list"));
        return ok(fields);
    }

    /** json/topicGroup/{channel id}.json: the items of one channel of a topic, a page at a time. */
    private Object topicGroupFile(Request request) {
        List<JsonObject> items = topicGroup(baseName(request.path));
        if (items == null) {
            throw new Reply.Failure(404, "no such file: " + request.path);
        }
        return listReply(items, request);
    }

    /** The items of one channel of a topic, by the channel's id; null when no topic has it. */
    private List<JsonObject> topicGroup(String id) {
        for (JsonObject item : store.list("contents")) {
            JsonObject topic = item.getAsJsonObject("topic");
            if (intValue(item, "contentType") != 6 || topic == null || topic.getAsJsonArray("channels") == null) {
                continue;
            }
            for (JsonElement element : topic.getAsJsonArray("channels")) {
                JsonObject part = element.getAsJsonObject();
                if (id.equals(text(part, "id"))) {
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonElement contentId : part.getAsJsonArray("contentIds")) {
                        JsonObject content = store.content(contentId.getAsString());
                        if (content != null) {
                            items.add(content);
                        }
                    }
                    return items;
                }
            }
        }
        return null;
    }

    /** The audio items of one channel of a topic (groupId), or of the whole topic (channelId, the topic's id). */
    private Object topicAudio(Request request) {
        List<JsonObject> items = request.param("groupId") == null ? null : topicGroup(request.param("groupId"));
        if (items == null) {
            JsonObject item = store.content(request.param("topicId", "channelId", "contentId", "id"));
            if (item == null || intValue(item, "contentType") != 6) {
                return notFound("topic " + request.param("topicId", "channelId", "contentId", "id"));
            }
            items = new ArrayList<>();
            for (JsonElement element : detailOf(item, null).getAsJsonArray("list")) {
                items.add(store.content(text(element.getAsJsonObject(), "id")));
            }
        }
        List<JsonObject> audio = new ArrayList<>();
        for (JsonObject content : items) {
            int type = intValue(content, "contentType");
            if (type == 5 || type == 15) {
                audio.add(content);
            }
        }
        return listReply(audio, request);
    }

    /** The plain text of articles (for reading aloud), by their ids, each sent as "id_contentType". */
    private Object articleTexts(Request request) {
        String ids = request.param("ids", "contentIds", "contentId", "id");
        if (ids == null) {
            return fail(400, "ids are required");
        }
        JsonArray list = new JsonArray();
        for (String named : ids.split(",")) {
            // the app names each item "id_contentType"
            String id = named.trim().replaceFirst("_\\d+$", "");
            JsonObject item = store.content(id);
            if (item != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", id);
                entry.addProperty("title", text(item, "title"));
                String txt = text(item, "txt");
                entry.addProperty("txt", txt == null ? text(item, "summary") : txt.replaceAll("<[^>]*>", ""));
                list.add(entry);
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("list", list);
        return ok(fields);
    }

    // ---- search ----

    /** Items whose title, summary or text holds the keyword, a page at a time. */
    private Object search(Request request) {
        String keyword = request.param("keyword", "keyWord", "keywords", "searchKey", "key", "title", "name", "labelName", "label");
        if (keyword == null) {
            return fail(400, "keyword is required");
        }
        String type = request.param("contentType", "type");
        Integer contentType = null;
        if (type != null && type.matches("\\d+") && !"0".equals(type)) {
            contentType = Integer.parseInt(type);
        }
        return listReply(store.search(keyword, contentType), request);
    }

    // ---- leaders ----

    /** The leaders of the requested type (all of them without one), a page at a time. */
    private Object leaderList(Request request) {
        String type = request.param("type");
        List<JsonObject> leaders = new ArrayList<>();
        for (JsonObject leader : store.list("leaders")) {
            if (type == null || type.equals(text(leader, "type"))) {
                leaders.add(leader.deepCopy());
            }
        }
        return ok(paged(leaders, page(leaders, request, PAGE_SIZE), request, PAGE_SIZE));
    }

    /** Whether the item carries the label (a leader's code, say) among its labelCodes. */
    private static boolean labelled(JsonObject item, String labelCode) {
        JsonArray codes = item.getAsJsonArray("labelCodes");
        return labelCode != null && codes != null && codes.contains(new JsonPrimitive(labelCode));
    }

    /** One leader by id, its fields at the top of the reply. */
    private Object leaderDetail(Request request) {
        String id = request.param("leaderId", "id");
        for (JsonObject leader : store.list("leaders")) {
            if (id != null && id.equals(text(leader, "id"))) {
                return ok(leader.deepCopy());
            }
        }
        return fail(404, "no such leader");
    }

    // ---- institutions ----

    /** The institution labels of the requested type (every label without one), a page under data. */
    private Object institutionLabels(Request request) {
        String type = request.param("type");
        List<JsonObject> labels = new ArrayList<>();
        for (JsonObject label : store.list("institutions")) {
            if (type == null || type.equals(text(label, "type"))) {
                JsonObject copy = label.deepCopy();
                copy.remove("depts");
                labels.add(copy);
            }
        }
        return okData(paged(labels, page(labels, request, PAGE_SIZE), request, PAGE_SIZE));
    }

    /** The departments of the requested label, a page under data; an unknown label is refused. */
    private Object labelDepartments(Request request) {
        String labelId = request.param("labelId");
        for (JsonObject label : store.list("institutions")) {
            if (labelId != null && labelId.equals(text(label, "id"))) {
                List<JsonObject> depts = new ArrayList<>();
                for (JsonElement dept : label.getAsJsonArray("depts")) {
                    depts.add(dept.getAsJsonObject().deepCopy());
                }
                return okData(paged(depts, page(depts, request, PAGE_SIZE), request, PAGE_SIZE));
            }
        }
        return notFound("label " + labelId);
    }

    /** html/dept/{yyyy/MM/dd}/{id}.html: a department's page (its name and label). */
    private Object departmentPage(Request request) {
        String id = baseName(request.path);
        for (JsonObject label : store.list("institutions")) {
            for (JsonElement dept : label.getAsJsonArray("depts")) {
                if (id.equals(text(dept.getAsJsonObject(), "id")) && request.path.endsWith(".html")) {
                    String name = text(dept.getAsJsonObject(), "name");
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                            + "</title></head><body><h1>" + name + "</h1><p>" + text(label, "name") + "</p></body></html>";
                    return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        throw new Reply.Failure(404, "no such page: " + request.path);
    }

    /** A reply whose list field holds copies of the entries. */
    private static JsonObject listField(List<JsonObject> entries) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) {
            list.add(entry.deepCopy());
        }
        JsonObject fields = new JsonObject();
        fields.add("list", list);
        return fields;
    }

    // ---- services ----

    /**
     * The service groups under the requested parent group (the top groups without one); the top
     * list is level 1, a group's children level 2.
     */
    private Object serviceGroups(Request request) {
        String pid = request.param("pid");
        JsonArray groups = new JsonArray();
        for (JsonObject group : store.list("serviceGroups")) {
            if ((pid == null ? "0" : pid).equals(text(group, "pid"))) {
                groups.add(group.deepCopy());
            }
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("level", pid == null ? 1 : 2);
        fields.add("list", groups);
        return ok(fields);
    }

    /** The services of a group that has no child groups. */
    private Object groupServices(Request request) {
        String groupId = request.param("groupId");
        for (JsonObject group : store.list("serviceGroups")) {
            if (text(group, "id").equals(groupId)) {
                JsonObject fields = new JsonObject();
                fields.add("list", group.getAsJsonArray("serviceList").deepCopy());
                return ok(fields);
            }
        }
        return notFound("service group " + groupId);
    }

    // ---- praises, collections, counts ----

    private JsonObject contentOf(Request request) {
        String id = request.param("contentId", "id", "newsId");
        JsonObject item = store.content(id);
        if (item == null) {
            throw new Reply.Failure(404, "content " + id + " not found");
        }
        return item;
    }

    private Object praise(Request request, boolean praise) {
        JsonObject item = contentOf(request);
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        store.praise(userId, text(item, "id"), praise);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", text(item, "id"));
        fields.addProperty("praiseCount", store.praiseCount(item));
        fields.addProperty("isPraise", store.hasPraised(userId, text(item, "id")) ? 1 : 0);
        return ok(fields);
    }

    private Object collect(Request request, boolean collect) {
        JsonObject item = contentOf(request);
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        store.collect(userId, text(item, "id"), collect);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", text(item, "id"));
        fields.addProperty("isCollect", store.hasCollected(userId, text(item, "id")) ? 1 : 0);
        return ok(fields);
    }

    /** Collects a media account's item (or takes it out), kept apart from the news collections. */
    private Object collectMedia(Request request, boolean collect) {
        JsonObject item = contentOf(request);
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        store.collectMedia(userId, text(item, "id"), collect);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", text(item, "id"));
        fields.addProperty("isCollect", store.hasCollectedMedia(userId, text(item, "id")) ? 1 : 0);
        return ok(fields);
    }

    /** The user's collected media items, the last collected first: each its id, type, when, and its title, cover and account. */
    private Object mediaCollectList(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, String> collected : store.mediaCollections(userId)) {
            JsonObject item = store.content(collected.getKey());
            if (item != null) {
                JsonObject data = new JsonObject();
                data.addProperty("title", text(item, "title"));
                data.addProperty("mCoverImg", text(item, "coverImg_s"));
                data.addProperty("mediaId", text(item, "mediaId"));
                JsonObject row = new JsonObject();
                row.addProperty("id", text(item, "id"));
                row.addProperty("contentType", intValue(item, "contentType"));
                row.addProperty("mListpattern", intValue(item, "listpattern"));
                row.addProperty("createTime", collected.getValue());
                row.add("data", data);
                rows.add(row);
            }
        }
        return ok(paged(rows, page(rows, request, PAGE_SIZE), request, PAGE_SIZE));
    }

    /** Removes the collected items that contentIds lists (comma-separated), or the one contentId. */
    private Object deleteCollections(Request request) {
        String ids = request.param("contentIds");
        if (ids == null) {
            return collect(request, false);
        }
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        for (String id : ids.split(",")) {
            store.collect(userId, id.trim(), false);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("id", ids);
        fields.addProperty("isCollect", 0);
        return ok(fields);
    }

    /** The user's collected items, the last collected first: each its id, type, title, list pattern, cover and when it was collected. */
    private Object collectList(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, String> collected : store.collections(userId)) {
            JsonObject item = store.content(collected.getKey());
            if (item != null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", text(item, "id"));
                row.addProperty("contentType", intValue(item, "contentType"));
                row.addProperty("title", text(item, "title"));
                row.addProperty("mListpattern", intValue(item, "listpattern"));
                row.addProperty("mCoverImg", text(item, "coverImg_s"));
                row.addProperty("createTime", collected.getValue());
                rows.add(row);
            }
        }
        return ok(paged(rows, page(rows, request, PAGE_SIZE), request, PAGE_SIZE));
    }

    private Object praisedAndCollected(Request request) {
        JsonObject item = contentOf(request);
        String userId = userId(request);
        String id = text(item, "id");
        JsonObject fields = new JsonObject();
        fields.addProperty("isPraise", store.hasPraised(userId, id) ? 1 : 0);
        fields.addProperty("isCollect", store.hasCollected(userId, id) ? 1 : 0);
        fields.addProperty("praiseCount", store.praiseCount(item));
        return ok(fields);
    }

    private Object addRead(Request request) {
        JsonObject item = contentOf(request);
        store.addRead(text(item, "id"));
        JsonObject fields = new JsonObject();
        fields.addProperty("readCount", store.readCount(item));
        return ok(fields);
    }

    private Object addShare(Request request) {
        JsonObject item = contentOf(request);
        store.addShare(text(item, "id"));
        JsonObject fields = new JsonObject();
        fields.addProperty("shareCount", store.shareCount(item));
        return ok(fields);
    }

    private JsonObject propertiesOf(JsonObject item) {
        String id = text(item, "id");
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("contentId", id);
        bean.addProperty("contentType", intValue(item, "contentType"));
        bean.addProperty("readCount", store.readCount(item));
        bean.addProperty("visitCount", store.readCount(item));
        bean.addProperty("praiseCount", store.praiseCount(item));
        bean.addProperty("commentCount", store.commentCount(id));
        bean.addProperty("shareCount", store.shareCount(item));
        return bean;
    }

    /** One item's counts. */
    private Object properties(Request request) {
        return ok(propertiesOf(contentOf(request)));
    }

    /** The counts of several items, given as "id_type,id_type"; unknown ids are left out. */
    private Object propertiesBatch(Request request) {
        String ids = request.param("contentIds", "ids");
        if (ids == null) {
            return fail(400, "contentIds are required");
        }
        JsonArray list = new JsonArray();
        for (String entry : ids.split(",")) {
            String id = entry.contains("_") ? entry.substring(0, entry.lastIndexOf('_')) : entry;
            JsonObject item = store.content(id.trim());
            if (item != null) {
                list.add(propertiesOf(item));
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("list", list);
        return ok(fields);
    }

    /** The sensitive words that a text holds, under "list" (empty when it holds none). */
    private Object contentCheck(Request request) {
        String content = request.param("content", "txt", "text", "words");
        if (content == null) {
            return fail(400, "content is required");
        }
        JsonObject fields = new JsonObject();
        JsonArray words = new JsonArray();
        for (String word : store.sensitiveWordsIn(content)) {
            words.add(word);
        }
        fields.add("list", words);
        return ok(fields);
    }
}
