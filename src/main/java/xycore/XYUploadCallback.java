package xycore;

/** Told about an upload of the analytics events editor; AnalyticsConfig has none to give. */
public interface XYUploadCallback {
}
