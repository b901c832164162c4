package com.dravator.basic.common.widget.empty;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NoNetWorkCallback;

/**
 * The app's no-network state view, set up once for every page by BaseApplication.initLoadingViews.
 */
public class XYNoNetWorkCallback extends NoNetWorkCallback {
}
