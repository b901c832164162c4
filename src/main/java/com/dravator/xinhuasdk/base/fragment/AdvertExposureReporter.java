package com.dravator.xinhuasdk.base.fragment;

import component.AppComponent;

import net.dravator.miniprogram.container.FragmentBackHandler;

/**
 * What a fragment of the V* base offers: it is set up from the application's AppComponent, and it
 * takes the back key first (BackHandlerHelper asks it through FragmentBackHandler).
 */
public interface AdvertExposureReporter extends FragmentBackHandler {

    void setupFragmentComponent(AppComponent appComponent);
}
