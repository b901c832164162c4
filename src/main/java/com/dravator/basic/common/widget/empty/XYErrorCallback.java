package com.dravator.basic.common.widget.empty;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ErrorCallback;

/**
 * The app's error state view, set up once for every page by BaseApplication.initLoadingViews.
 */
public class XYErrorCallback extends ErrorCallback {
}
