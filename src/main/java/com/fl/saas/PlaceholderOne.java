/*
 * An empty final class with only a public no-argument constructor.
 */
package com.fl.saas;

public final class PlaceholderOne {
    public PlaceholderOne() {
    }
}
