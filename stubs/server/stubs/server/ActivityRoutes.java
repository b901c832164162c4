// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.intValue;
import static stubs.server.StandInStore.text;

/**
 * Votes, sign-ups and surveys (content items of types 8, 9 and 10): their details name a web page
 * on this server (h5/activity/{id}.html) where the user chooses an option, or signs up, and sees
 * the counts; each device answers once. Also the activity services' clock (getTimestamp), and the
 * answer-book's exams by type.
 */
class ActivityRoutes extends Routes {

    /** Per activity: option to count. */
    private final Map<String, Map<String, Integer>> counts = new HashMap<>();
    /** Per activity: the voters (device or user) who answered. */
    private final Map<String, Map<String, String>> answers = new HashMap<>();

    ActivityRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("voteapi/api/vote/getVote", r -> detail(r, 8));
        server.route("surveyapi/api/survey/getSurvey", r -> detail(r, 10));
        server.route("entryapi/api/entry/getEntry", r -> detail(r, 9));
        for (String service : new String[]{"voteapi", "surveyapi", "entryapi"}) {
            server.route(service + "/api/func/getTimestamp", r -> timestamp());
        }
        server.routePrefix("h5/activity/", this::page);
        server.route("dtkapi/third/getExamList", this::exams);
        server.route("entryapi/third/getUserEntryList", this::userEntries);
        server.route("dtkapi/third/getSpecialList", r -> {
            JsonObject fields = new JsonObject();
            fields.add("list", toArray(store.list("exams").stream().filter(e -> intValue(e, "type") == 4).collect(java.util.stream.Collectors.toList())));
            return ok(fields);
        });
        server.route("dtkapi/third/getSampleList", this::answers);
        server.route("dtkapi/third/getDetails", this::standing);
    }

    /** The user's answered question sets of the answer-book (title, integral, createTime), the newest first. */
    private List<JsonObject> answersOf(String userId) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject answer : store.entries("examAnswers")) {
            if (userId.equals(text(answer, "userId"))) {
                answers.add(0, answer);
            }
        }
        return answers;
    }

    private Object answers(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> answers = answersOf(userId);
        return ok(paged(answers, page(answers, request, 10), request, 10));
    }

    /** The user's standing in the answer-book: the points of all the user's answers and how many sets those are. */
    private Object standing(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalIntegral", answersOf(userId).stream().mapToInt(a -> intValue(a, "integral")).sum());
        data.addProperty("sampleCount", answersOf(userId).size());
        return okData(data);
    }

    /** A page of the user's entries to the entry activities (name, coverImg, entryStatus, url), from the data file's "userEntries". */
    private Object userEntries(Request request) {
        String userId = userId(request);
        if (userId == null) {
            return notLoggedIn();
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : store.entries("userEntries")) {
            if (userId.equals(text(entry, "userId"))) {
                entries.add(entry);
            }
        }
        return ok(paged(entries, page(entries, request, 10), request, 10));
    }

    /** A page of the answer-book's exams of the requested type (all types when it names none). */
    private Object exams(Request request) {
        String type = request.param("type");
        List<JsonObject> exams = new ArrayList<>();
        for (JsonObject exam : store.list("exams")) {
            if (type == null || type.equals(text(exam, "type"))) {
                exams.add(exam);
            }
        }
        return ok(paged(exams, page(exams, request, 10), request, 10));
    }

    private JsonObject activity(String id, int type) {
        JsonObject item = store.content(id);
        return item != null && intValue(item, "contentType") == type ? item : null;
    }

    private Object detail(Request request, int type) {
        String id = request.param("id", "contentId", "voteId", "surveyId", "entryId");
        JsonObject item = activity(id, type);
        if (item == null) {
            return notFound("activity " + id);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("id", id);
        fields.addProperty("title", text(item, "title"));
        fields.addProperty("description", text(item, "summary"));
        fields.addProperty("coverImg", text(item, "coverImg_s"));
        fields.addProperty("url", "{base}h5/activity/" + id + ".html");
        fields.addProperty("isShare", 1);
        fields.add("options", results(id, item));
        return ok(fields);
    }

    private synchronized JsonArray results(String id, JsonObject item) {
        JsonArray list = new JsonArray();
        JsonArray options = item.getAsJsonArray("options");
        Map<String, Integer> tally = counts.getOrDefault(id, new HashMap<>());
        if (options != null) {
            for (JsonElement option : options) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", option.getAsString());
                entry.addProperty("count", tally.getOrDefault(option.getAsString(), 0));
                list.add(entry);
            }
        }
        return list;
    }

    private JsonObject timestamp() {
        JsonObject fields = new JsonObject();
        fields.addProperty("timestamp", store.millis());
        fields.addProperty("data", store.millis());
        return ok(fields);
    }

    /** GET shows the activity's form (or, once answered, its counts); POST records an answer. */
    private synchronized Object page(Request request) {
        String id = baseName(request.path);
        JsonObject item = store.content(id);
        int type = intValue(item, "contentType");
        if (item == null || type < 8 || type > 10) {
            throw new Reply.Failure(404, "no such page: " + request.path);
        }
        String voter = request.param("userId", "appId", "voter");
        if (voter == null) {
            voter = request.exchange.getRemoteAddress().getAddress().getHostAddress();
        }
        Map<String, String> answered = answers.computeIfAbsent(id, k -> new LinkedHashMap<>());
        String message = "";
        if ("POST".equals(request.method)) {
            String choice = type == 9 ? request.param("name") : request.param("option");
            boolean valid = type == 9 ? choice != null && !choice.trim().isEmpty() : isOption(item, choice);
            if (!valid) {
                message = "Please choose an option.";
            } else if (answered.containsKey(voter)) {
                message = "You have answered already.";
            } else {
                answered.put(voter, choice);
                counts.computeIfAbsent(id, k -> new HashMap<>()).merge(type == 9 ? "entries" : choice, 1, Integer::sum);
                message = "Thank you.";
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(text(item, "title"))).append("</title></head><body><h1>")
                .append(escape(text(item, "title"))).append("</h1><p>").append(escape(text(item, "summary"))).append("</p>");
        if (!message.isEmpty()) {
            html.append("<p class=\"message\">").append(message).append("</p>");
        }
        if (answered.containsKey(voter) || type == 9 && "POST".equals(request.method)) {
            if (type == 9) {
                html.append("<p>Signed up: ").append(counts.getOrDefault(id, new HashMap<>()).getOrDefault("entries", 0)).append("</p>");
            } else {
                for (JsonElement option : results(id, item)) {
                    html.append("<p>").append(escape(text(option.getAsJsonObject(), "name"))).append(": ")
                            .append(text(option.getAsJsonObject(), "count")).append("</p>");
                }
            }
        } else {
            html.append("<form method=\"post\" action=\"").append(id).append(".html\">");
            if (type == 9) {
                html.append("<p><input name=\"name\" placeholder=\"Name\"></p><p><input name=\"phone\" placeholder=\"Phone\"></p>");
            } else {
                for (JsonElement option : item.getAsJsonArray("options")) {
                    html.append("<p><label><input type=\"radio\" name=\"option\" value=\"").append(escape(option.getAsString()))
                            .append("\"> ").append(escape(option.getAsString())).append("</label></p>");
                }
            }
            html.append("<p><button type=\"submit\">Send</button></p></form>");
        }
        html.append("</body></html>");
        return Reply.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isOption(JsonObject item, String choice) {
        JsonArray options = item.getAsJsonArray("options");
        if (options == null || choice == null) {
            return false;
        }
        for (JsonElement option : options) {
            if (option.getAsString().equals(choice)) {
                return true;
            }
        }
        return false;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
