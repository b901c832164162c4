/*
 * Finishes a PageEventTask once the config for the article URL arrives: a config tracks the page
 * through it with the task's resumed flag, while null falls back to the fragment's title-keyed
 * enterPageOrAppEvent.
 */
package com.dravator.basic.news.fragment;

import com.dravator.basic.core.utils.ConfigStore;

import tracer.TracerConfig;

public class PageUrlCallback implements ConfigStore.ConfigCallback {
   private final PageEventTask task;

   public PageUrlCallback(PageEventTask task) {
      this.task = task;
   }

   @Override
   public void onResult(TracerConfig tracerConfig) {
      if (tracerConfig == null) {
         task.fragment.enterPageOrAppEvent(task.resumed);
      } else {
         ConfigStore.getInstance().trackPageWithConfig(tracerConfig, task.resumed);
      }
   }
}
