/*
 * Final class in the home UI package that declares no members.
 */
package com.ex.videosdk.ui.home;

public final class HomeLayoutHelper {
}
