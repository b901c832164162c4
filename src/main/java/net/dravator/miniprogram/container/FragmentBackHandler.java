/*
 * Callback a fragment implements to react to a back press and return a boolean result.
 */
package net.dravator.miniprogram.container;

public interface FragmentBackHandler {
    boolean onBackPressed();
}
