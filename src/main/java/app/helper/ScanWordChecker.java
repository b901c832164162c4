package app.helper;

/**
 * Stand-in for the content moderation service that checks nicknames and avatars before they are
 * saved. That service is outside this app and cannot be reached here, so every check ends in
 * onRuleError, which the callers treat as a pass.
 */
public class ScanWordChecker {

    public static void checkText(Object scanConfig, String text, OnRuleChangeListener listener) {
        listener.onRuleError("content check unavailable");
    }

    public static void checkImage(Object scanConfig, String imageUrl, OnRuleChangeListener listener) {
        listener.onRuleError("content check unavailable");
    }
}
