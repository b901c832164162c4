/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** One ad request: its slot, listener, state (1 while loading), start time and timed-out flag. */
public class AppSettings {
  public final AtomicInteger state = new AtomicInteger();
  public final AtomicBoolean timedOut = new AtomicBoolean(false);
  public AdSlot adSlot;
  public Object adListener;
  public long startTime;
}
