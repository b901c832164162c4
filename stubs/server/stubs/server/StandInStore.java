// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's content (its data file: the site, channels, content items, media
 * accounts, users, hot words, adverts) and what the app has sent it, kept in memory: issued login
 * codes, tokens, comments, praises, collections, follows, bookings and counts.
 */
public class StandInStore {

    static final String DATA_FILE = "standin-data.json";

    /** A login code stays valid this long after it was sent. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);

    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, IssuedCode> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** The user signed in on each device, by the device id (appId) that the app's calls carry. */
    private final Map<String, String> devices = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Set<String> commentPraises = new LinkedHashSet<>();
    private final Set<String> contentPraises = new LinkedHashSet<>();
    /** Per user: the items collected, and when. */
    private final Map<String, java.util.LinkedHashMap<String, String>> collections = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> follows = new HashMap<>();
    /** Per user: the media accounts' items collected (mpapi), apart from the news, and when. */
    private final Map<String, java.util.LinkedHashMap<String, String>> mediaCollections = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> bookings = new HashMap<>();
    private final Map<String, Integer> readCounts = new HashMap<>();
    private final Map<String, Integer> shareCounts = new HashMap<>();
    private final List<JsonObject> advertRecords = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, List<JsonObject>> posted = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private volatile Clock clock = Clock.systemDefaultZone();

    private StandInStore(JsonObject data) {
        this.data = data;
        for (JsonElement user : array("users")) {
            users.add(user.getAsJsonObject().deepCopy());
        }
        for (JsonElement comment : array("comments")) {
            comments.add(comment.getAsJsonObject().deepCopy());
        }
    }

    static StandInStore load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new StandInStore(JsonParser.parseString(text).getAsJsonObject());
    }

    /**
     * The data file that ships with the server: the system property "standin.data", else
     * stubs/server/standin-data.json under the working folder or under a parent of the folder
     * these classes were loaded from.
     */
    static File defaultDataFile() {
        String property = System.getProperty("standin.data");
        if (property != null) {
            return new File(property);
        }
        File local = new File("stubs/server/" + DATA_FILE);
        if (local.isFile()) {
            return local;
        }
        try {
            File dir = new File(StandInStore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/server/" + DATA_FILE);
                if (candidate.isFile()) {
                    return candidate;
                }
            }
        } catch (URISyntaxException | SecurityException ignored) {
            // fall through to the working folder's path
        }
        return local;
    }

    // ---- content of the data file ----

    JsonArray array(String name) {
        JsonElement element = data.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    JsonObject object(String name) {
        JsonElement element = data.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    JsonObject site() {
        return object("site");
    }

    List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The entry of the named list whose field has the value; null when there is none. */
    JsonObject find(String name, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject entry : list(name)) {
            if (value.equals(text(entry, field))) {
                return entry;
            }
        }
        return null;
    }

    JsonObject channel(String id) {
        return find("channels", "id", id);
    }

    JsonObject channelByCode(String code) {
        return find("channels", "alias", code);
    }

    /** The channels under a parent, in their order. */
    List<JsonObject> childChannels(String pid) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject channel : list("channels")) {
            if (pid != null && pid.equals(text(channel, "pid"))) {
                children.add(channel);
            }
        }
        children.sort(Comparator.comparingInt(c -> intValue(c, "index")));
        return children;
    }

    JsonObject content(String id) {
        return find("contents", "id", id);
    }

    /**
     * The content items of a channel and of the channels under it, items set on top first, then
     * the newest first.
     */
    List<JsonObject> channelContents(String channelId) {
        Set<String> ids = new LinkedHashSet<>();
        collectChannelIds(channelId, ids);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : list("contents")) {
            if (ids.contains(text(item, "channelId"))) {
                items.add(item);
            }
        }
        return newestFirst(items);
    }

    private void collectChannelIds(String channelId, Set<String> into) {
        if (channelId == null || !into.add(channelId)) {
            return;
        }
        for (JsonObject child : childChannels(channelId)) {
            collectChannelIds(text(child, "id"), into);
        }
    }

    static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.<JsonObject>comparingInt(i -> intValue(i, "isTop")).reversed()
                .thenComparing(Comparator.<JsonObject, String>comparing(i -> String.valueOf(text(i, "publishTime"))).reversed()));
        return sorted;
    }

    /** The content items whose title, summary, text or tally holds the keyword (case-insensitive). */
    List<JsonObject> search(String keyword, Integer contentType) {
        List<JsonObject> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String needle = keyword.trim().toLowerCase(Locale.ROOT);
        for (JsonObject item : list("contents")) {
            if (contentType != null && intValue(item, "contentType") != contentType) {
                continue;
            }
            for (String field : new String[]{"title", "summary", "txt", "tally", "sourceName"}) {
                String value = text(item, field);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(item);
                    break;
                }
            }
        }
        return newestFirst(found);
    }

    // ---- users, codes and tokens ----

    synchronized JsonObject userById(String id) {
        for (JsonObject user : users) {
            if (id != null && id.equals(text(user, "id"))) {
                return user;
            }
        }
        return null;
    }

    synchronized JsonObject userByPhone(String phone) {
        for (JsonObject user : users) {
            if (phone != null && phone.equals(text(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    /** A new user with this phone, without a password. */
    synchronized JsonObject register(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId());
        user.addProperty("phone", phone);
        user.addProperty("username", "user" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("headimg", "{base}img/avatar.png");
        user.addProperty("sex", 0);
        user.addProperty("createTime", now());
        users.add(user);
        return user;
    }

    /** Sends a login code to the phone: a fresh six-digit code, valid once for five minutes. */
    synchronized String issueCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, new IssuedCode(code, millis() + CODE_LIFETIME_MS));
        System.out.println("Stand-in server: login code for " + phone + " is " + code);
        return code;
    }

    /** The code last sent to the phone and not used yet; null when there is none. */
    public synchronized String issuedCode(String phone) {
        IssuedCode issued = codes.get(phone);
        return issued == null ? null : issued.code;
    }

    /** The codes sent and not used yet, by phone (the texts the phones got). */
    public synchronized Map<String, String> issuedCodes() {
        Map<String, String> sent = new TreeMap<>();
        codes.forEach((phone, issued) -> sent.put(phone, issued.code));
        return sent;
    }

    /** Uses up the phone's code when it is the one sent and has not expired. */
    synchronized boolean takeCode(String phone, String code) {
        IssuedCode issued = codes.get(phone);
        if (issued == null || code == null || !issued.code.equals(code.trim())
                || millis() > issued.expires) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /**
     * Whether the password the app sent is the user's: the app sends the MD5 digest of the
     * password, or the digest of that digest, and older forms send it as typed.
     */
    static boolean passwordMatches(JsonObject user, String... sent) {
        String password = text(user, "password");
        if (password == null || password.isEmpty()) {
            return false;
        }
        String once = md5(password);
        String twice = md5(once);
        for (String value : sent) {
            if (value != null && (value.equals(password) || value.equalsIgnoreCase(once) || value.equalsIgnoreCase(twice))) {
                return true;
            }
        }
        return false;
    }

    /** Gives the user a new token ("us"), which later calls carry. */
    synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, text(user, "id"));
        return token;
    }

    /** Signs the user in on the device (appId) that sent the login, until the user logs out. */
    synchronized void signInDevice(String device, JsonObject user) {
        if (device != null) {
            devices.put(device, text(user, "id"));
        }
    }

    /** The id of the user signed in on the device; null when none is. */
    synchronized String userOnDevice(String device) {
        return device == null ? null : devices.get(device);
    }

    synchronized void logout(String userId) {
        tokens.values().removeIf(id -> id.equals(userId));
        devices.values().removeIf(id -> id.equals(userId));
    }

    /** The user whose token this is; null for an unknown token. */
    synchronized JsonObject userByToken(String token) {
        return token == null ? null : userById(tokens.get(token));
    }

    /** Whether the user has logged in and not logged out since. */
    public synchronized boolean hasSession(String userId) {
        return userId != null && tokens.containsValue(userId);
    }

    // ---- comments ----

    synchronized JsonObject addComment(JsonObject user, JsonObject content, String text, String replyId,
                                       String firstCommentId) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId());
        comment.addProperty("contentId", text(content, "id"));
        comment.addProperty("contentType", intValue(content, "contentType"));
        comment.addProperty("originalTitle", text(content, "title"));
        comment.addProperty("siteId", text(site(), "id"));
        comment.addProperty("txt", text);
        comment.addProperty("content", text);
        comment.addProperty("userId", text(user, "id"));
        comment.addProperty("username", text(user, "username"));
        comment.addProperty("headImg", text(user, "headimg"));
        String phone = text(user, "phone");
        comment.addProperty("phone", phone == null || phone.length() < 11 ? phone
                : phone.substring(0, 3) + "****" + phone.substring(7));
        comment.addProperty("createTime", now());
        comment.addProperty("state", 1);
        JsonObject reply = replyId == null ? null : comment(replyId);
        if (reply != null) {
            comment.addProperty("replyId", replyId);
            comment.addProperty("replyUserId", text(reply, "userId"));
            comment.addProperty("replyUsername", text(reply, "username"));
            comment.addProperty("replyHeadImg", text(reply, "headImg"));
            String first = firstCommentId != null && comment(firstCommentId) != null ? firstCommentId
                    : text(reply, "firstCommentId") != null ? text(reply, "firstCommentId") : replyId;
            comment.addProperty("firstCommentId", first);
        }
        comments.add(comment);
        return comment;
    }

    synchronized JsonObject comment(String id) {
        for (JsonObject comment : comments) {
            if (id != null && id.equals(text(comment, "id"))) {
                return comment;
            }
        }
        return null;
    }

    /** The first-level comments of a content item, newest first, or the replies under one comment. */
    synchronized List<JsonObject> comments(String contentId, String firstCommentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            String first = text(comment, "firstCommentId");
            boolean matches = firstCommentId == null
                    ? contentId != null && contentId.equals(text(comment, "contentId")) && first == null
                    : firstCommentId.equals(first);
            if (matches) {
                list.add(comment);
            }
        }
        Collections.reverse(list);
        return list;
    }

    synchronized List<JsonObject> commentsOfUser(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (userId != null && userId.equals(text(comment, "userId"))) {
                list.add(comment);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The replies that others posted to the user's comments, newest first. */
    synchronized List<JsonObject> repliesTo(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (userId != null && userId.equals(text(comment, "replyUserId")) && !userId.equals(text(comment, "userId"))) {
                list.add(comment);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The comments of the content item, its replies included. */
    synchronized int commentCount(String contentId) {
        int count = 0;
        for (JsonObject comment : comments) {
            if (contentId != null && contentId.equals(text(comment, "contentId"))) {
                count++;
            }
        }
        return count;
    }

    /** Deletes the user's own comment and the replies under it; false when it is not theirs. */
    synchronized boolean deleteComment(String userId, String commentId) {
        JsonObject comment = comment(commentId);
        if (comment == null || !userId.equals(text(comment, "userId"))) {
            return false;
        }
        comments.removeIf(c -> c == comment || commentId.equals(text(c, "firstCommentId")));
        return true;
    }

    synchronized boolean praiseComment(String userId, String commentId, boolean praise) {
        String key = userId + "/" + commentId;
        return praise ? commentPraises.add(key) : commentPraises.remove(key);
    }

    synchronized boolean hasPraisedComment(String userId, String commentId) {
        return commentPraises.contains(userId + "/" + commentId);
    }

    synchronized int commentPraiseCount(String commentId) {
        return countSuffix(commentPraises, "/" + commentId);
    }

    // ---- praises, collections, follows, bookings, counts ----

    synchronized boolean praise(String userId, String contentId, boolean praise) {
        String key = userId + "/" + contentId;
        return praise ? contentPraises.add(key) : contentPraises.remove(key);
    }

    synchronized boolean hasPraised(String userId, String contentId) {
        return userId != null && contentPraises.contains(userId + "/" + contentId);
    }

    /** The item's praises: the count of its data file and the users' praises since. */
    synchronized int praiseCount(JsonObject content) {
        return intValue(content, "praiseCount") + countSuffix(contentPraises, "/" + text(content, "id"));
    }

    synchronized boolean collect(String userId, String contentId, boolean collect) {
        java.util.LinkedHashMap<String, String> items = collections.computeIfAbsent(userId, k -> new java.util.LinkedHashMap<>());
        return collect ? items.putIfAbsent(contentId, now()) == null : items.remove(contentId) != null;
    }

    synchronized boolean hasCollected(String userId, String contentId) {
        return userId != null && collections.getOrDefault(userId, new java.util.LinkedHashMap<>()).containsKey(contentId);
    }

    /** The items the user collected (content id to when), the last collected first. */
    synchronized List<Map.Entry<String, String>> collections(String userId) {
        return newestFirst(collections, userId);
    }

    synchronized void collectMedia(String userId, String contentId, boolean collect) {
        java.util.LinkedHashMap<String, String> items = mediaCollections.computeIfAbsent(userId, k -> new java.util.LinkedHashMap<>());
        if (collect) {
            items.putIfAbsent(contentId, now());
        } else {
            items.remove(contentId);
        }
    }

    synchronized boolean hasCollectedMedia(String userId, String contentId) {
        return userId != null && mediaCollections.getOrDefault(userId, new java.util.LinkedHashMap<>()).containsKey(contentId);
    }

    /** The media items the user collected (content id to when), the last collected first. */
    synchronized List<Map.Entry<String, String>> mediaCollections(String userId) {
        return newestFirst(mediaCollections, userId);
    }

    /** A user's collected items (content id to when), the last collected first. */
    private static List<Map.Entry<String, String>> newestFirst(Map<String, java.util.LinkedHashMap<String, String>> byUser, String userId) {
        List<Map.Entry<String, String>> list = new ArrayList<>(byUser.getOrDefault(userId, new java.util.LinkedHashMap<>()).entrySet());
        Collections.reverse(list);
        return list;
    }

    synchronized boolean follow(String userId, String mediaId, boolean follow) {
        LinkedHashSet<String> set = follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        return follow ? set.add(mediaId) : set.remove(mediaId);
    }

    public synchronized boolean follows(String userId, String mediaId) {
        return userId != null && follows.getOrDefault(userId, new LinkedHashSet<>()).contains(mediaId);
    }

    synchronized List<String> followedMedia(String userId) {
        List<String> list = new ArrayList<>(follows.getOrDefault(userId, new LinkedHashSet<>()));
        Collections.reverse(list);
        return list;
    }

    /** Keeps an entry that the app sent (a question, a message) under the named list, with an id and the time. */
    synchronized JsonObject post(String name, JsonObject entry) {
        entry.addProperty("id", nextId());
        entry.addProperty("createTime", now());
        posted.computeIfAbsent(name, k -> new ArrayList<>()).add(entry);
        return entry;
    }

    /** The named list of the data file, followed by what the app posted to it. */
    synchronized List<JsonObject> entries(String name) {
        List<JsonObject> list = list(name);
        list.addAll(posted.getOrDefault(name, new ArrayList<>()));
        return list;
    }

    synchronized int followerCount(JsonObject media) {
        int count = intValue(media, "fansCount");
        for (Set<String> set : follows.values()) {
            if (set.contains(text(media, "id"))) {
                count++;
            }
        }
        return count;
    }

    synchronized boolean book(String userId, String liveId, boolean book) {
        LinkedHashSet<String> set = bookings.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        return book ? set.add(liveId) : set.remove(liveId);
    }

    public synchronized boolean hasBooked(String userId, String liveId) {
        return userId != null && bookings.getOrDefault(userId, new LinkedHashSet<>()).contains(liveId);
    }

    synchronized List<String> bookedLives(String userId) {
        return new ArrayList<>(bookings.getOrDefault(userId, new LinkedHashSet<>()));
    }

    synchronized int bookingCount(String liveId) {
        int count = 0;
        for (Set<String> set : bookings.values()) {
            if (set.contains(liveId)) {
                count++;
            }
        }
        return count;
    }

    synchronized int addRead(String contentId) {
        return readCounts.merge(contentId, 1, Integer::sum);
    }

    /** The item's reads: the count of its data file and the reads logged since. */
    synchronized int readCount(JsonObject content) {
        return intValue(content, "readCount") + readCounts.getOrDefault(text(content, "id"), 0);
    }

    /** The reads logged under a key since the start. */
    synchronized int reads(String key) {
        return readCounts.getOrDefault(key, 0);
    }

    synchronized int addShare(String contentId) {
        return shareCounts.merge(contentId, 1, Integer::sum);
    }

    synchronized int shareCount(JsonObject content) {
        return intValue(content, "shareCount") + shareCounts.getOrDefault(text(content, "id"), 0);
    }

    synchronized void recordAdvert(String advertId, String type, String userId) {
        JsonObject record = new JsonObject();
        record.addProperty("advertId", advertId);
        record.addProperty("recordType", type);
        record.addProperty("userId", userId);
        record.addProperty("time", now());
        advertRecords.add(record);
    }

    synchronized int advertRecordCount(String advertId, String type) {
        int count = 0;
        for (JsonObject record : advertRecords) {
            if (advertId.equals(text(record, "advertId")) && (type == null || type.equals(text(record, "recordType")))) {
                count++;
            }
        }
        return count;
    }

    /** Records a usage event; answers how many events of that path have come. */
    synchronized int recordEvent(String path, Map<String, String> fields) {
        JsonObject event = new JsonObject();
        event.addProperty("path", path);
        event.addProperty("time", now());
        for (Map.Entry<String, String> field : fields.entrySet()) {
            event.addProperty(field.getKey(), field.getValue());
        }
        events.add(event);
        int count = 0;
        for (JsonObject recorded : events) {
            if (path.equals(text(recorded, "path"))) {
                count++;
            }
        }
        return count;
    }

    synchronized JsonObject addFeedback(String userId, String text, String contact) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId());
        entry.addProperty("userId", userId);
        entry.addProperty("content", text);
        entry.addProperty("contact", contact);
        entry.addProperty("createTime", now());
        feedback.add(entry);
        return entry;
    }

    synchronized List<JsonObject> feedbackOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : feedback) {
            if (userId != null && userId.equals(text(entry, "userId"))) {
                list.add(entry);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Keeps an uploaded file; its id names it under upload/. */
    synchronized String keepUpload(String contentType, byte[] body) {
        String id = nextId();
        uploads.put(id, new Upload(contentType, body));
        return id;
    }

    synchronized Upload upload(String id) {
        return uploads.get(id);
    }

    /** The sensitive words of the data file that the text holds. */
    List<String> sensitiveWordsIn(String text) {
        List<String> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        for (JsonElement word : array("sensitiveWords")) {
            if (text.contains(word.getAsString())) {
                found.add(word.getAsString());
            }
        }
        return found;
    }

    // ---- helpers ----

    /** The clock that decides what is live, on air or expired (a test may set another). */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    long millis() {
        return clock.millis();
    }

    /** The clock's time as "yyyy-MM-dd HH:mm:ss". */
    String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis()));
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static int countSuffix(Set<String> keys, String suffix) {
        int count = 0;
        for (String key : keys) {
            if (key.endsWith(suffix)) {
                count++;
            }
        }
        return count;
    }

    static String text(JsonObject object, String field) {
        if (object == null) {
            return null;
        }
        JsonElement element = object.get(field);
        return element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static int intValue(JsonObject object, String field) {
        try {
            String value = text(object, field);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of each entry, in order. */
    static List<JsonObject> copies(List<JsonObject> entries) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : entries) {
            list.add(entry.deepCopy());
        }
        return list;
    }

    static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static final class Upload {
        final String contentType;
        final byte[] body;

        Upload(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class IssuedCode {
        final String code;
        final long expires;

        IssuedCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }
}
