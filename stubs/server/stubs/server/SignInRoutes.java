// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TreeSet;

import stubs.server.StandInServer.Request;

import static stubs.server.StandInStore.text;

/**
 * The sign-in activities: the site's rule list (the data file's "signInRules", which place shows
 * which activity, its span and awards) and the user's state in an activity, from the days the
 * user signed in ("signIns": whether today is signed, the streak up to today, the total, the late
 * sign-ins used).
 */
class SignInRoutes extends Routes {

    SignInRoutes(StandInStore store) {
        super(store);
    }

    @Override
    void register(StandInServer server) {
        server.route("html/signIn/rules.json", r -> store.array("signInRules"));
        server.route("signInApi/activity/detail", this::detail);
    }

    /** The user of the token (header "token") in the activity of id. */
    private Object detail(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject rule = store.find("signInRules", "activityId", request.param("id"));
        if (rule == null) {
            return notFound("activity " + request.param("id"));
        }
        TreeSet<String> days = new TreeSet<>();
        int repaired = 0;
        for (JsonObject signIn : store.entries("signIns")) {
            if (text(user, "id").equals(text(signIn, "userId")) && text(rule, "activityId").equals(text(signIn, "activityId"))) {
                days.add(text(signIn, "date"));
                repaired += flag(signIn, "repair") ? 1 : 0;
            }
        }
        LocalDate today = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(store.millis()), ZoneId.systemDefault());
        LocalDate day = days.contains(today.toString()) ? today : today.minusDays(1);
        int streak = 0;
        for (; days.contains(day.toString()); day = day.minusDays(1)) {
            streak++;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("id", text(rule, "activityId"));
        detail.addProperty("currentSign", days.contains(today.toString()) ? 1 : 0);
        detail.addProperty("continuityDays", streak);
        detail.addProperty("cumulativeDays", days.size());
        detail.addProperty("repairSignNum", repaired);
        detail.addProperty("currentStartDate", text(rule, "startTime"));
        detail.addProperty("currentEndDate", text(rule, "endTime"));
        JsonObject cycle = new JsonObject();
        JsonArray dates = new JsonArray();
        days.forEach(dates::add);
        cycle.add("signDateList", dates);
        JsonArray cycles = new JsonArray();
        cycles.add(cycle);
        detail.add("cycleList", cycles);
        JsonObject fields = new JsonObject();
        fields.add("obj", detail);
        return ok(fields);
    }
}
