package com.elrinor.core.utils;

/** The event of one report entry (AdInfoBean). */
public enum ActionEnum {
    /** A bid source was asked for an ad. */
    request,
    /** The source answered with a price. */
    fill,
    /** The source failed or did not answer in time. */
    fail,
    /** The source won the auction. */
    win,
    /** The source lost the auction. */
    loss,
    /** The winning ad was shown. */
    show,
    /** The shown ad was counted as revenue (its value is the price). */
    consume,
    /** The shown ad was clicked. */
    click
}
