/*
 * Runnable posted by NewsDetailFragment.pageEvent to send a resume or pause page event. When the
 * article has a URL it asks ConfigStore for that URL's config and lets PageUrlCallback finish;
 * otherwise it calls enterPageOrAppEvent directly.
 */
package com.dravator.basic.news.fragment;

import android.text.TextUtils;

import com.dravator.basic.core.utils.ConfigStore;

public class PageEventTask implements Runnable {
   final NewsDetailFragment fragment;
   final boolean resumed;

   public PageEventTask(NewsDetailFragment fragment, boolean resumed) {
      this.fragment = fragment;
      this.resumed = resumed;
   }

   @Override
   public void run() {
      if (fragment.articleDetailResult != null && !TextUtils.isEmpty(fragment.articleDetailResult.getUrl())) {
         ConfigStore.getInstance().requestConfig(fragment.articleDetailResult.getUrl(), new PageUrlCallback(this));
      } else {
         fragment.enterPageOrAppEvent(resumed);
      }
   }
}
