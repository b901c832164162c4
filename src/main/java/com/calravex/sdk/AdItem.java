/*
 * Declares the contract an ad unit exposes: readiness, fill and expiry state, load and cache
 * lifecycle, pricing values such as eCPM, price and bidding, its slot and provider, and hooks for
 * a state listener and an event callback.
 */
package com.calravex.sdk;

import com.calravex.sdk.core.scene.base.CommonAd;

public interface AdItem {
  boolean isReady();
  boolean isFilled();
  void destroy();
  void preload();
  AdSlot getSlot();
  int getPriority();
  AdProvider getProvider();
  float getEcpm();
  int getPrice();
  boolean isBidding();
  boolean isCanShow();
  boolean isVideoAd();
  String getAdId();
  void attachTo(AdItem parent, int sortId, String ruleId, int priorityCode);
  void setListener(AdStateListener<AdItem> listener);
  boolean isLoaded();
  long getLoadTime();
  boolean isExpired();
  void release();
  <MAd extends CommonAd<?>> MAd getCommonAd();
  void setCallback(AdEventCallback callback);
  int getTemplateType();
  boolean isSupportCache();
}
