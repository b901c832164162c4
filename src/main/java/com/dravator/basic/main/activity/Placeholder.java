/*
 * Declares an empty final class with no members or behavior.
 */
package com.dravator.basic.main.activity;

public final class Placeholder {
}
