// Stand-in for the vendor face SDK's liveness screen (com.alipay.face.ui, not served here). The
// screen and the verification it reports to are not rebuilt: it keeps what the upload of the
// captured files hands it (each upload's result, and at the end whether all were started and the
// colour-flash and video contents), so the uploader's work can be seen.
package com.alipay.face.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToygerActivity extends Activity {

    public final List<Object> uploadResults = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean uploadsFinished;
    public volatile Object colorfulContent;
    public volatile Object videoContent;

    /** One upload's result (success or error). */
    public static void a(ToygerActivity activity, Object uploadResult) {
        activity.uploadResults.add(uploadResult);
    }

    /** Every upload has been started; the contents name where the files went. */
    public void a(boolean finished, Object colorfulContent, Object videoContent) {
        this.colorfulContent = colorfulContent;
        this.videoContent = videoContent;
        this.uploadsFinished = finished;
    }
}
