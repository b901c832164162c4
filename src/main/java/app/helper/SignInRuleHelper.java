package app.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;

import java.util.List;

import app.api.UserApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The sign-in activities of the site: the rule that shows at a place (the site's rule list,
 * /html/signIn/rules.json) with the user's state in its activity (/signInApi/activity/detail), and
 * the addresses of the activity's sign-in page.
 */
public final class SignInRuleHelper {

    /**
     * currentSign of a user who has not signed in today.
     */
    public static final int TYPE_EMPTY = 0;

    public interface RuleCallback {
        void onLoaded(SignInActivityResponse response, ActivitySignInRuleBean ruleBean);
    }

    private SignInRuleHelper() {
    }

    private static String baseUrl() {
        String base = AppThemeInstance.getInstance().getAppTheme().getBaseUrl();
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * Hands on the rule of the place with the user's state in its activity; both are null when
     * the place has no rule, and the state alone is null when it could not be read.
     */
    @SuppressLint("CheckResult")
    public static void loadActivityRule(Context context, String token, String ruleId, RuleCallback callback) {
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        api.getSignInRules(baseUrl() + "/html/signIn/rules.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rules -> {
                    ActivitySignInRuleBean rule = find(rules, ruleId);
                    if (rule == null || TextUtils.isEmpty(token)) {
                        callback.onLoaded(null, rule);
                        return;
                    }
                    api.getSignInActivity(baseUrl() + "/signInApi/activity/detail", token, rule.getActivityId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> callback.onLoaded(response, rule),
                                    error -> callback.onLoaded(null, rule));
                }, error -> callback.onLoaded(null, null));
    }

    private static ActivitySignInRuleBean find(List<ActivitySignInRuleBean> rules, String ruleId) {
        if (rules != null) {
            for (ActivitySignInRuleBean rule : rules) {
                if (TextUtils.equals(rule.getRuleId(), ruleId)) {
                    return rule;
                }
            }
        }
        return null;
    }

    /**
     * The activity's sign-in page; isFirstSign 1 when the user has not signed in today.
     */
    public static String buildActivityUrl(int isFirstSign, String activityId) {
        return baseUrl() + "/html/signIn/index.html?activityId=" + activityId + "&isFirstSign=" + isFirstSign;
    }

    /**
     * The activity's sign-in page for one action: 1 sign in today, 2 sign in late on repairDate
     * (yyyy-MM-dd).
     */
    public static String buildActivityUrlWithRepair(int mode, String activityId, String repairDate) {
        return baseUrl() + "/html/signIn/index.html?activityId=" + activityId + "&mode=" + mode
                + "&repairDate=" + (repairDate == null ? "" : repairDate);
    }
}
