package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

public class ai_2 {
    private static volatile ai_2 f;

    public Context a;

    public am_2 b = new aq_2();
    public aj_2 c = new an_2();
    public al d = new ap();
    public ak_2 e = new ao_2();

    public final boolean b() {
        return this.a != null;
    }

    /**
     * Lazily creates the shared instance with double-checked locking on ai_2.class.
     */
    public static ai_2 a() {
        if (f == null) {
            synchronized (ai_2.class) {
                if (f == null) {
                    f = new ai_2();
                }
            }
        }
        return f;
    }
}
