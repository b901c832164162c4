/*
 * Declares an empty public class with no fields or methods.
 */
package com.sollalin.mob.ad;

public class AdPlaceholder {
}
