package com.dravator.basic.common.widget.empty;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ProgressCallback;

/**
 * The app's loading state view, set up once for every page by BaseApplication.initLoadingViews.
 */
public class XYProgressCallback extends ProgressCallback {
}
