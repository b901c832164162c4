// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.text;

/**
 * Members: login codes sent to a phone, login by phone and code (a new phone registers) or by
 * phone and password, the token ("us") that later calls carry, the user's info and its changes,
 * passwords, phone changes and binds, logging out, uploads (head pictures) and feedback. Carrier
 * one-tap sign-in and sign-in by a third party's account are not rebuilt: no SDK here grants a
 * token, so both are refused.
 */
class MemberRoutes extends Routes {

    MemberRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        for (String path : new String[]{"sendLoginCode", "sendAuthCode", "sendForgotPwdCode", "sendChangePhoneCode"}) {
            server.route("memberapi/api/member/" + path, this::sendCode);
        }
        server.route("memberapi/api/member/doMLoginOrRegis", this::loginByCode);
        server.route("memberapi/api/member/doMLogin", this::loginByPassword);
        server.route("memberapi/api/member/doMRegis", this::registerWithPassword);
        server.route("memberapi/api/member/one-login", r -> fail(501, "one-tap login is not available"));
        server.route("memberapi/api/member/v2/doMThirdLogin", r -> fail(501, "third-party login is not available"));
        server.route("memberapi/api/member/v2/doMThirdLoginout", this::logout);
        server.route("memberapi/api/member/userSignOut", this::logout);
        server.route("memberapi/api/member/getInfo", this::info);
        server.route("memberapi/api/member/updateInfo", this::update);
        server.route("memberapi/api/member/isRegister", this::isRegistered);
        server.route("memberapi/api/member/checkPass", this::checkPassword);
        server.route("memberapi/api/member/doChangePass", this::changePassword);
        server.route("memberapi/api/member/doResetPass", this::resetPassword);
        server.route("memberapi/api/member/findBackPasswordByNoice", this::resetPassword);
        server.route("memberapi/api/member/changePhone", this::changePhone);
        server.route("memberapi/api/member/doMergeBindCheck", this::mergeBindCheck);
        server.route("memberapi/api/member/doMergeBindPhone", this::mergeBindPhone);
        server.routePrefix("memberapi/api/aliface/initialize/", this::faceInitialize);
        server.routePrefix("memberapi/api/aliface/query/", this::faceQuery);
        server.route("memberapi/api/member/uploadTempHeadFile", this::upload);
        server.route("memberapi/api/member/uploadFile", this::upload);
        server.route("memberapi/api/upload/chunkInfo", this::chunkInfo);
        server.route("memberapi/api/upload/chunk", this::chunk);
        server.route("memberapi/api/upload/chunkCallback", this::chunkCallback);
        server.routePrefix("upload/", this::uploaded);
        server.route("operationapi/api/operation/feedback/doFeedback", this::feedback);
        server.route("operationapi/api/operation/feedback/list", this::feedbackList);
        // the user centre's services
        server.route("memberapi/api/member/identityAuth", this::identityCheck);
        server.route("memberapi/api/member/v2/getJishibanToken", this::webToken);
        server.route("memberapi/api/member/setInviteCode", this::setInviteCode);
        server.route("memberapi/api/member/getInviteInfo", this::inviteInfo);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Sends a six-digit code to a phone (the stand-in keeps it: the log and the tests read it). */
    private Object sendCode(Request request) {
        String phone = request.param("phone", "mobile", "newPhone");
        if (!isPhone(phone)) {
            return fail(400, "not a phone number");
        }
        if (request.path.endsWith("sendForgotPwdCode") && store.userByPhone(phone) == null) {
            return fail(404, "no user has this phone");
        }
        store.issueCode(phone);
        JsonObject reply = ok();
        reply.addProperty("msg", "code sent");
        return reply;
    }

    private static String code(Request request) {
        return request.param("authCode", "code", "smsCode", "verifyCode", "checkCode", "nonce");
    }

    /** The login reply: the user's id, the new token and whether this is the user's first login. */
    private JsonObject loginReply(Request request, JsonObject user, boolean firstLogin) {
        String token = store.login(user);
        store.signInDevice(request.param("appId"), user);
        JsonObject fields = new JsonObject();
        fields.addProperty("id", text(user, "id"));
        fields.addProperty("us", token);
        fields.addProperty("token", token);
        fields.addProperty("isFirstLogin", firstLogin);
        fields.addProperty("needCheck", StandInStore.intValue(user, "needCheck"));
        fields.addProperty("username", text(user, "username"));
        fields.addProperty("phone", text(user, "phone"));
        JsonObject reply = ok(fields);
        reply.addProperty("msg", "logged in");
        return reply;
    }

    /** Login by phone and the code sent to it; a phone that no user has registers a new user. */
    private Object loginByCode(Request request) {
        String phone = request.param("phone", "mobile");
        if (!isPhone(phone)) {
            return fail(400, "not a phone number");
        }
        if (!store.takeCode(phone, code(request))) {
            return fail(401, "wrong or expired code");
        }
        JsonObject user = store.userByPhone(phone);
        boolean firstLogin = user == null;
        if (user == null) {
            user = store.register(phone);
        }
        return loginReply(request, user, firstLogin);
    }

    /** Login by phone and password (and the phone's code, when the app sends one). */
    private Object loginByPassword(Request request) {
        String phone = request.param("phone", "mobile", "username");
        JsonObject user = store.userByPhone(phone);
        if (user == null || !StandInStore.passwordMatches(user, request.param("password"), request.param("oldPassword"))) {
            return fail(401, "wrong phone or password");
        }
        String smsCode = request.param("smsCode");
        if (smsCode != null && !store.takeCode(phone, smsCode)) {
            return fail(401, "wrong or expired code");
        }
        return loginReply(request, user, false);
    }

    /** Registers a phone with a password, after the code sent to it. */
    private Object registerWithPassword(Request request) {
        String phone = request.param("phone", "mobile");
        String password = request.param("password");
        if (!isPhone(phone) || password == null) {
            return fail(400, "phone and password are required");
        }
        if (store.userByPhone(phone) != null) {
            return fail(409, "this phone is registered already");
        }
        if (!store.takeCode(phone, code(request))) {
            return fail(401, "wrong or expired code");
        }
        JsonObject user = store.register(phone);
        user.addProperty("password", password);
        return loginReply(request, user, true);
    }

    private Object logout(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        store.logout(userId);
        return ok();
    }

    /** The user as the app's UserInfoBean reads it. */
    static JsonObject userBean(JsonObject user, String token) {
        JsonObject bean = user.deepCopy();
        // the app reads "password" as a flag: "1" when the user has set one
        String password = text(user, "password");
        bean.addProperty("password", password == null || password.isEmpty() ? "0" : "1");
        if (!bean.has("mediaList")) {
            // the media accounts the user runs (UserInfoBean.mediaList), none unless the data names them
            bean.add("mediaList", new com.google.gson.JsonArray());
        }
        if (token != null) {
            bean.addProperty("us", token);
        }
        return bean;
    }

    /** The logged-in user's info; the token (us) must be the user's own. */
    private Object info(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        return ok(userBean(user, request.param("us", "token")));
    }

    /** Changes the user's name, picture, sex, real name, birthday or signature. */
    private Object update(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        for (String field : new String[]{"username", "headimg", "sex", "realname", "birthday", "signature", "nickname"}) {
            String value = request.param(field);
            if (value != null) {
                user.addProperty(field, value);
            }
        }
        return ok(userBean(user, null));
    }

    private Object isRegistered(Request request) {
        String phone = request.param("phone", "mobile");
        if (!isPhone(phone)) {
            return fail(400, "not a phone number");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("data", store.userByPhone(phone) != null);
        return ok(fields);
    }

    private Object checkPassword(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        if (!StandInStore.passwordMatches(user, request.param("password", "pass"), request.param("oldPassword"))) {
            return fail(401, "wrong password");
        }
        return ok();
    }

    private Object changePassword(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String newPassword = request.param("newPassword", "newPass");
        if (newPassword == null) {
            return fail(400, "the new password is required");
        }
        if (!StandInStore.passwordMatches(user, request.param("oldPassword", "oldPass", "password"))) {
            return fail(401, "wrong password");
        }
        user.addProperty("password", newPassword);
        return ok();
    }

    /** Sets a new password after the code sent to the user's phone. */
    private Object resetPassword(Request request) {
        String phone = request.param("phone", "mobile");
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            return fail(404, "no user has this phone");
        }
        String password = request.param("password", "newPassword", "pass");
        if (password == null) {
            return fail(400, "the new password is required");
        }
        if (!store.takeCode(phone, code(request))) {
            return fail(401, "wrong or expired code");
        }
        user.addProperty("password", password);
        return ok();
    }

    private Object changePhone(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String phone = request.param("newPhone", "phone", "mobile");
        if (!isPhone(phone)) {
            return fail(400, "not a phone number");
        }
        if (store.userByPhone(phone) != null) {
            return fail(409, "this phone is registered already");
        }
        if (!store.takeCode(phone, code(request))) {
            return fail(401, "wrong or expired code");
        }
        user.addProperty("phone", phone);
        return ok(userBean(user, null));
    }

    /** Whether another user holds the phone (isReg 1), before it is bound to the user. */
    private Object mergeBindCheck(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String phone = request.param("phone", "mobile");
        if (!isPhone(phone)) {
            return fail(400, "not a phone number");
        }
        JsonObject holder = store.userByPhone(phone);
        JsonObject fields = new JsonObject();
        fields.addProperty("isReg", holder != null && holder != user ? 1 : 0);
        return ok(fields);
    }

    /** Binds the phone to the user after the code sent to it; the account that held it is merged in and loses it. */
    private Object mergeBindPhone(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String phone = request.param("phone", "mobile");
        if (!isPhone(phone)) {
            return fail(400, "not a phone number");
        }
        if (!store.takeCode(phone, code(request))) {
            return fail(401, "wrong or expired code");
        }
        JsonObject holder = store.userByPhone(phone);
        if (holder != null && holder != user) {
            holder.remove("phone");
        }
        user.addProperty("phone", phone);
        String token = request.param("us", "token");
        JsonObject fields = new JsonObject();
        fields.add("userInfo", userBean(user, null));
        fields.addProperty("us", token != null ? token : store.login(user));
        JsonObject reply = ok(fields);
        reply.addProperty("msg", "phone bound");
        return reply;
    }

    /** The face checks begun (certify id to its user), none of which the server has seen completed. */
    private final java.util.Map<String, String> faceChecks = new java.util.concurrent.ConcurrentHashMap<>();

    /** A face check reply as the face verification gateway words it: its answer under msg, by the call's name. */
    private static JsonObject faceReply(String call, String code, String msg, String field, String value) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("msg", msg);
        inner.addProperty(field, value);
        JsonObject answer = new JsonObject();
        answer.add("datadigital_fincloud_generalsaas_face_verification_" + call + "_response", inner);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "200");
        reply.add("msg", answer);
        return reply;
    }

    /** Begins a face check of the signed-in user named in the path: its certify id. */
    private Object faceInitialize(Request request) {
        String userId = request.path.substring("memberapi/api/aliface/initialize/".length());
        JsonObject user = user(request);
        if (user == null || !userId.equals(text(user, "id"))) {
            return faceReply("initialize", "40004", "not logged in as this user", "certify_id", null);
        }
        String certifyId = "cf" + store.nextId();
        faceChecks.put(certifyId, userId);
        return faceReply("initialize", "10000", "Success", "certify_id", certifyId);
    }

    /** The state of a face check: INIT while no face of it has been checked here (the phone's face scan is not rebuilt). */
    private Object faceQuery(Request request) {
        String certifyId = request.path.substring("memberapi/api/aliface/query/".length());
        if (!faceChecks.containsKey(certifyId)) {
            return faceReply("query", "40004", "no such certify id", "certify_state", null);
        }
        return faceReply("query", "10000", "Success", "certify_state", "INIT");
    }

    /** Keeps an uploaded file (the first file part of a multipart body) and answers its URL. */
    private Object upload(Request request) {
        Multipart.Part part = Multipart.firstFile(request);
        if (part == null) {
            return fail(400, "no file");
        }
        String id = store.keepUpload(part.contentType, part.body);
        String url = "{base}upload/" + id;
        JsonObject fields = new JsonObject();
        fields.addProperty("url", url);
        fields.addProperty("data", url);
        return ok(fields);
    }

    /** Chunked uploads (a web page's file upload): the chunks received so far, by the file's md5. */
    private final java.util.Map<String, java.util.TreeMap<Integer, byte[]>> chunksByMd5 = new java.util.HashMap<>();
    /** The stored file of each md5 whose chunks are all in: its address and original name. */
    private final java.util.Map<String, JsonObject> filesByMd5 = new java.util.HashMap<>();

    /** Whether the file of that md5 is here already (finish), so that no chunk need be sent. */
    private Object chunkInfo(Request request) {
        java.util.Map<String, String> fields = Multipart.fields(request);
        JsonObject obj;
        synchronized (chunksByMd5) {
            JsonObject file = filesByMd5.get(fields.get("md5"));
            obj = file != null ? file.deepCopy() : new JsonObject();
            obj.addProperty("finish", file != null);
            if (file == null) {
                obj.addProperty("status", "200");
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("obj", obj);
        return ok(reply);
    }

    /** One chunk (field chunk, 0-based, of chunks); the last one to arrive joins the file and gives status 201. */
    private Object chunk(Request request) {
        java.util.Map<String, String> fields = Multipart.fields(request);
        Multipart.Part part = Multipart.firstFile(request);
        String md5 = fields.get("md5");
        if (part == null || md5 == null || fields.get("chunk") == null || fields.get("chunks") == null) {
            return fail(400, "no chunk");
        }
        int chunks = Integer.parseInt(fields.get("chunks"));
        JsonObject obj = new JsonObject();
        synchronized (chunksByMd5) {
            java.util.TreeMap<Integer, byte[]> received = chunksByMd5.computeIfAbsent(md5, k -> new java.util.TreeMap<>());
            received.put(Integer.parseInt(fields.get("chunk")), part.body);
            if (received.size() < chunks) {
                obj.addProperty("status", "200");
            } else {
                java.io.ByteArrayOutputStream whole = new java.io.ByteArrayOutputStream();
                for (byte[] bytes : received.values()) {
                    whole.write(bytes, 0, bytes.length);
                }
                chunksByMd5.remove(md5);
                JsonObject file = new JsonObject();
                file.addProperty("status", "201");
                file.addProperty("filePath", "{base}upload/" + store.keepUpload("application/octet-stream", whole.toByteArray()));
                file.addProperty("originName", fields.get("name"));
                filesByMd5.put(md5, file);
                obj = file.deepCopy();
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("obj", obj);
        return ok(reply);
    }

    /** The page's callback after the chunks: echoes the stored file's address and name. */
    private Object chunkCallback(Request request) {
        String filePath = request.param("filePath");
        if (filePath == null || filePath.isEmpty()) {
            return fail(400, "no file");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("url", filePath);
        fields.addProperty("name", request.param("originName"));
        return ok(fields);
    }

    private Object uploaded(Request request) {
        StandInStore.Upload upload = store.upload(request.path.substring("upload/".length()));
        if (upload == null) {
            throw new Reply.Failure(404, "no such upload");
        }
        return Reply.bytes(upload.contentType, upload.body);
    }

    private Object feedback(Request request) {
        // the app sends its feedback as a multipart form (text fields and pictures)
        request.params.putAll(Multipart.fields(request));
        JsonObject user = user(request);
        String text = request.param("content", "txt", "feedback");
        if (text == null || text.trim().isEmpty()) {
            return fail(400, "the feedback is empty");
        }
        store.addFeedback(text(user, "id"), text.trim(), request.param("contact", "phone"));
        return ok();
    }

    private Object feedbackList(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> entries = store.feedbackOf(userId);
        JsonArray list = toArray(page(entries, request, 20));
        JsonObject fields = paged(entries, page(entries, request, 20), request, 20);
        fields.add("list", list);
        return ok(fields);
    }

    /** Per user id: the wrong answers to the ID check since the last right one. */
    private final java.util.Map<String, Integer> idCheckFailures = new java.util.HashMap<>();

    /**
     * The check after a login that needs it (needCheck): the last four characters of the user's ID
     * number. A wrong answer gives 1000; after five, the account is locked (1001). A right one
     * ends the need.
     */
    private Object identityCheck(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        String lastFour = request.param("idLastFour");
        String idCard = text(user, "idCard");
        synchronized (idCheckFailures) {
            int failures = idCheckFailures.getOrDefault(text(user, "id"), 0);
            if (failures >= 5) {
                return fail(1001, "too many wrong answers, the account is locked for 24 hours");
            }
            if (lastFour == null || idCard == null || !idCard.toUpperCase().endsWith(lastFour.trim().toUpperCase())) {
                idCheckFailures.put(text(user, "id"), failures + 1);
                return fail(1000, "the last four characters of the ID number are wrong");
            }
            idCheckFailures.remove(text(user, "id"));
        }
        user.addProperty("needCheck", 0);
        return ok();
    }

    /** A token of the user for the web pages of the face check. */
    private Object webToken(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("token", store.login(user));
        return ok(fields);
    }

    /** The invite rule's points per friend (0 while the rule is off). */
    private int invitePoints() {
        JsonObject rule = store.find("integralRule", "code", "invite");
        return StandInStore.intValue(rule, "power") == 1 ? StandInStore.intValue(rule, "integral") : 0;
    }

    /**
     * The user enters the invite code of the friend who invited them (once, and not their own):
     * the friend earns the invite rule's points.
     */
    private Object setInviteCode(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        if (text(user, "inviteCode") != null) {
            return fail(409, "an invite code is set already");
        }
        String code = request.param("inviteCode");
        JsonObject inviter = store.find("users", "myInviteCode", code == null ? null : code.trim());
        if (inviter == null || text(inviter, "id").equals(text(user, "id"))) {
            return fail(404, "no friend has this invite code");
        }
        user.addProperty("inviteCode", code.trim());
        JsonObject invite = new JsonObject();
        invite.addProperty("userId", text(inviter, "id"));
        invite.addProperty("inviteeId", text(user, "id"));
        store.post("invites", invite);
        if (invitePoints() > 0) {
            JsonObject earned = new JsonObject();
            earned.addProperty("key", text(inviter, "id") + "/invite/" + text(user, "id"));
            earned.addProperty("userId", text(inviter, "id"));
            earned.addProperty("code", "invite");
            earned.addProperty("integral", invitePoints());
            store.post("integral", earned);
        }
        JsonObject reply = ok();
        reply.addProperty("msg", "invite code set");
        return reply;
    }

    /** The points per invited friend, how many friends the user invited and the points they brought. */
    private Object inviteInfo(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        int count = 0;
        for (JsonObject invite : store.entries("invites")) {
            count += text(user, "id").equals(text(invite, "userId")) ? 1 : 0;
        }
        int points = 0;
        for (JsonObject earned : store.entries("integral")) {
            if (text(user, "id").equals(text(earned, "userId")) && "invite".equals(text(earned, "code"))) {
                points += StandInStore.intValue(earned, "integral");
            }
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("integral", invitePoints());
        fields.addProperty("count", count);
        fields.addProperty("integralCount", points);
        return ok(fields);
    }
}
