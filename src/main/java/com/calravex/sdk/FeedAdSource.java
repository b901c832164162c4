package com.calravex.sdk;

/**
 * AdLoader for a slot, passing the fixed waterfall label (瀑布流) to the base class.
 */
public final class FeedAdSource extends AdLoader {

  public FeedAdSource(AdSlot adSlot, int reqKind) {
    super(adSlot, reqKind, "瀑布流");
  }
}
