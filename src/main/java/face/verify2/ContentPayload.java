package face.verify2;

/**
 * The "clContent" part of a report (ReportData.clContent).
 */
public final class ContentPayload {
}
