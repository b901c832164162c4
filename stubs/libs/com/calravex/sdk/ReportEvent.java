/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

/**
 * One report of the SDK, built from its Builder; making it reports it. The ad service's report
 * server is not rebuilt, so the report goes to the SDK's log.
 */
public class ReportEvent {
  public final String action;
  public final AdSlot slot;
  public final AppSettings request;
  public final long costTime;
  public final int code;
  public final String message;

  public ReportEvent(Builder builder) {
    this.action = builder.action;
    this.slot = builder.slot;
    this.request = builder.request;
    this.costTime = builder.costTime;
    this.code = builder.code;
    this.message = builder.message;
    SdkLog.info("YoReport", action + " code=" + code + " message=" + message + " cost=" + costTime);
  }

  public static Builder builder(String action) {
    return new Builder(action);
  }

  public static class Builder {
    public final String action;
    public AdSlot slot;
    public AppSettings request;
    public long costTime;
    public int code;
    public String message;

    public Builder(String action) {
      this.action = action;
    }
  }
}
