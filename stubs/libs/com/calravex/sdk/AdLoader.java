/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

/** Loads the ads of a slot: the kind of request and its label. */
public class AdLoader {
  public final AdSlot adSlot;
  public final int reqKind;
  public final String label;

  public AdLoader(AdSlot adSlot, int reqKind, String label) {
    this.adSlot = adSlot;
    this.reqKind = reqKind;
    this.label = label;
  }
}
