package app.helper;

/** The outcome of a content check (ScanWordChecker). */
public interface OnRuleChangeListener {

    /** The content breaks the site's rules: it is refused. */
    void onRuleSelected(String ascription, String note);

    /** The content needs a change; the first argument is the text to show the user. */
    void onRuleCleared(String message, String detail);

    /** The check could not be made; the content goes through as if it had passed. */
    void onRuleError(String message);
}
