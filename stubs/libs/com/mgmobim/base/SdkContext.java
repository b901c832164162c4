/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.base;

import android.content.Context;

/** The SDK's holder of the application context, set by AdSdk.init. */
public class SdkContext {
    public static Context context;
}
