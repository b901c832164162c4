package com.qualavan.base.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualavan.AdCallback;
import com.qualavan.AdUnitCache;
import com.qualavan.AppContext;
import com.qualavan.BaseAdView2;
import com.qualavan.InterstitialView;
import com.qualavan.Logger2;
import com.qualavan.PlayController;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.reward.MultiRewardViewController;

import java.util.ArrayList;

/**
 * The SDK's ad screen. Launched for a deeplink, it opens the ad's deeplink in the app it names and
 * closes. Started by PlayController, it shows the ad: several reward units page in
 * MultiRewardViewController, anything else shows in InterstitialView; closing the ad tells the ad's
 * manager and closes the screen.
 */
public class BaseAdActivity extends Activity {
    private BaseAdView2 adView;

    public static void launch(boolean deeplink, AdgainAdUnit unit) {
        Context context = AppContext.getInstance().getContext();
        if (context == null || unit == null) {
            return;
        }
        context.startActivity(new Intent(context, BaseAdActivity.class)
                .putExtra("uuid", unit.getUuid())
                .putExtra("deeplink", deeplink)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final AdgainAdUnit unit = AdUnitCache.get(intent.getStringExtra("uuid"));
        if (intent.getBooleanExtra("deeplink", false)) {
            openDeeplink(unit);
            finish();
            return;
        }
        final PlayController.Callback callback = PlayController.callbackOf(intent.getStringExtra("uuid"));
        if (unit == null || callback == null) {
            finish();
            return;
        }
        AdCallback closed = () -> {
            callback.onClose(true);
            finish();
        };
        int adType = intent.getIntExtra("adType", 0);
        ArrayList<String> uuids = intent.getStringArrayListExtra("uuidList");
        Bundle args = intent.getExtras();
        if (adType == 5 && uuids != null && uuids.size() > 1) {
            adView = new MultiRewardViewController(this, unit, args, String.valueOf(adType), closed);
        } else {
            adView = new InterstitialView(this, unit, args, String.valueOf(adType), closed);
        }
        adView.onShow();
        callback.onShow(unit);
    }

    private void openDeeplink(AdgainAdUnit unit) {
        if (unit == null || TextUtils.isEmpty(unit.getDeeplinkUrl())) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(unit.getDeeplinkUrl())));
        } catch (ActivityNotFoundException e) {
            Logger2.error("no app opens " + unit.getDeeplinkUrl(), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (adView != null) {
            adView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.onDestroyView();
        }
        super.onDestroy();
    }
}
