/*
 * Wraps a Context and, when asked, builds a RuntimeSettingPage from it and starts that page.
 */
package com.dravator.basic.common.shortcut.setting;

import android.content.Context;

public class AllRequest {

    public final Context context;

    public AllRequest(Context context) {
        this.context = context;
    }

    public void openRuntimeSetting() {
        new RuntimeSettingPage(context).start();
    }

}
