// Stand-in for the Umeng share SDK (com.umeng, not served here): which mini-program build a share opens.
package com.umeng.socialize;

public class Config {

    /** 0: release, 1: test, 2: preview. */
    public static int miniType = 0;

    public static void setMiniTest() {
        miniType = 1;
    }

    public static void setMiniPreView() {
        miniType = 2;
    }
}
