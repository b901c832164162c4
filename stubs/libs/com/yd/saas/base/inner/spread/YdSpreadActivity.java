/* Stand-in for the YD SaaS ad host public API (com.yd.saas), the program that loads the com.yd.saas plug-ins, which is not in the tree and not rebuilt: only the members the vendored files call. */
package com.yd.saas.base.inner.spread;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.yd.saas.base.inner.YdAdTempHelper;
import com.yd.saas.ydsdk.YdSpread;

/** The page of a hot spread ad: shows the ad YdAdTempHelper holds, for the request "id". */
public class YdSpreadActivity extends Activity {
    private String reqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        reqId = getIntent().getStringExtra("id");
        YdSpread ad = YdAdTempHelper.getInstance().takeSpreadAd();
        if (ad == null) {
            finish();
            return;
        }
        YdAdTempHelper.getInstance().putSpreadPage(reqId, this);
        ad.show(container);
    }

    @Override
    protected void onDestroy() {
        YdAdTempHelper.getInstance().removeSpreadPage(reqId, this);
        super.onDestroy();
    }
}
