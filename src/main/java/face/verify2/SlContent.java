package face.verify2;

/**
 * The "slContent" part of a report (ReportData.slContent).
 */
public final class SlContent {
}
