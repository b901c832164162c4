// Stand-in for the Umeng SDK (com.umeng, not served here): holds the application context that UMConfigure was given.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext;
}
