/*
 * Plain mutable holder for one report's timing, retry counts, session id, result codes, events and
 * tags.
 */
package com.calravex.sdk;

import java.util.List;

public final class AdReportData {
  public long timestamp;
  public int retryCount;
  public int maxRetry;
  public long durationMs;
  public String sessionId;
  public List<Integer> codes;
  public List<TrackEvent> events;
  public List<String> tags;
}
