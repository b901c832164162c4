package com.qualavan;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.qualavan.api.AdRequest;

/** One load of an ad manager: the request, the ad type and the display it is shown on. */
public class AdLoadSession {
    public final AdRequest adRequest;
    public final int adType;
    public final Display display;

    public AdLoadSession(AdRequest adRequest, int adType) {
        this.adRequest = adRequest;
        this.adType = adType;
        Context context = AppContext.getInstance().getContext();
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
