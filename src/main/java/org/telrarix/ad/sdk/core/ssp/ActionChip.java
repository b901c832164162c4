package org.telrarix.ad.sdk.core.ssp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * What a click does: opens the ad's deep link when an app takes it (and reports that), else its
 * landing page in the browser.
 */
public class ActionChip {
    private final AdCore adCore;
    private final AdInfoDTO adInfoDTO;
    private final SuperAdListener superAdListener;

    public ActionChip(AdCore adCore, AdInfoDTO adInfoDTO, SuperAdListener superAdListener) {
        this.adCore = adCore;
        this.adInfoDTO = adInfoDTO;
        this.superAdListener = superAdListener;
    }

    public void execute(Context context) {
        if (context == null || adInfoDTO == null || adInfoDTO.adConversion == null) {
            return;
        }
        AdInfoDTO.AdConversion conversion = adInfoDTO.adConversion;
        if (!TextUtils.isEmpty(conversion.deeplinkUrl) && open(context, conversion.deeplinkUrl)) {
            StatisticsChip.INSTANCE.upDeeplinkClick(context, adCore, adInfoDTO);
            return;
        }
        if (!TextUtils.isEmpty(conversion.landingUrl)) {
            open(context, conversion.landingUrl);
        }
    }

    private static boolean open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.w("ActionChip", "nothing opens " + url);
            return false;
        }
    }
}
