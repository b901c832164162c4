// Stand-in for the mPaaS OCR base's IXnnHandler (com.mpaas.ocrbase, not served here): a model
// runner that is set up, run on a picture, and released.
package com.mpaas.ocrbase.xnn;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public interface IXnnHandler {

    int init(Context context, List<String> excludeNameList);

    List run(Bitmap bitmap);

    void release();
}
