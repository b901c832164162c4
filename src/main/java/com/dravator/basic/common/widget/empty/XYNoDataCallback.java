package com.dravator.basic.common.widget.empty;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NoDataCallback;

/**
 * The app's empty state view, set up once for every page by BaseApplication.initLoadingViews.
 */
public class XYNoDataCallback extends NoDataCallback {
}
