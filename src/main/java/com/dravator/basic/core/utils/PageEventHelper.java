/*
 * Tracks which named page is currently shown for a lifecycle owner and reports enter and exit
 * events to ConfigStore.recordChannelEvent. Lifecycle callbacks drive it: resume enters the
 * supplier's page unless it is already current, pause exits the current page, and destroy
 * unregisters the observer. pageEnterStates lets an exit be reported only for a page whose enter
 * was recorded, and exiting the current page clears currentPageName.
 */
package com.dravator.basic.core.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;

public class PageEventHelper implements DefaultLifecycleObserver {
  public final HashMap<String, Boolean> pageEnterStates = new HashMap();
  public PageNameSupplier pageNameSupplier;
  public String currentPageName;

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    if (pageNameSupplier == null) return;
    final String pageName = pageNameSupplier.getPageName();
    if (!TextUtils.isEmpty(pageName)) {
      // Skips a resume that would report the page already marked current a second time.
      if (!TextUtils.isEmpty(currentPageName) && currentPageName.equals(pageName)) {
        return;
      }
      enterPage(pageName);
    }
  }

  @Override
  public void onPause(@NonNull LifecycleOwner owner) {
    exitCurrentPage();
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    owner.getLifecycle().removeObserver(PageEventHelper.this);
  }

  public void updatePage() {
    final String pageName = pageNameSupplier != null? pageNameSupplier.getPageName() : "";
    if (!TextUtils.isEmpty(pageName)) {
      // Only a changed name exits the old page first; the same name skips the exit and is entered
      // and reported again.
      if (TextUtils.isEmpty(currentPageName) || !currentPageName.equals(pageName)) {
        exitCurrentPage();
      }
      enterPage(pageName);
    } else {
      exitCurrentPage();
    }
  }

  public final void exitCurrentPage() {
    if (!TextUtils.isEmpty(currentPageName)) {
      exitPage(currentPageName);
    }
  }

  public final void enterPage(@NonNull String pageName) {
    if (TextUtils.isEmpty(pageName)) return;
    currentPageName = pageName;
    pageEnterStates.put(pageName, true);
    reportPageStatus(pageName, true);
  }

  public final void exitPage(@NonNull String pageName) {
    if (TextUtils.isEmpty(pageName)) return;
    // Prevents an exit report for a page with no recorded enter, such as a second pause in a row.
    if (Boolean.TRUE.equals(pageEnterStates.get(pageName))) {
      pageEnterStates.remove(pageName);
      reportPageStatus(pageName, false);
    }
    if (pageName.equals(currentPageName)) {
      currentPageName = null;
    }
  }

  public final void reportPageStatus(String pageName, boolean isEnter) {
    LogUtils.i("ChannelStatistic: [" + pageName + "], isEnter: " + isEnter);
    if (!TextUtils.isEmpty(pageName)) {
      ConfigStore.getInstance().recordChannelEvent(pageName, isEnter);
    }
  }

  /**
   * Registering here means lifecycle events arrive from construction onward, with no separate
   * start call.
   */
  public PageEventHelper(@NonNull LifecycleOwner lifecycleOwner, PageNameSupplier supplier) {
    lifecycleOwner.getLifecycle().addObserver(this);
    pageNameSupplier = supplier;
  }

  public interface PageNameSupplier {
    String getPageName();
  }
}
