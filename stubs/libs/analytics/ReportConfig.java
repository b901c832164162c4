/*
 * Stand-in for the user-action-report module's settings (not in the tree; an analytics service,
 * which is not rebuilt): holds the id of the user the reports are made for.
 */
package analytics;

public class ReportConfig {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
