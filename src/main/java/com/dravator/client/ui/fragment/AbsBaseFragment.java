package com.dravator.client.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.dravator.client.WebFileChooserHelperKt;
import com.dravator.client.ui.listener.OnReceiveWebTitleListener;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import kotlin.Unit;

/**
 * The base of a client web page fragment: what its FragmentWebChromeClient keeps on it (the
 * full-screen custom view and its container, the page-title listener, and the location prompt that
 * came while the page was not resumed, asked again once it is).
 */
public abstract class AbsBaseFragment extends AbsBaseFragmentKt {

    public FrameLayout customViewContainer;
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public OnReceiveWebTitleListener onReceiveWebTitleListener;

    public boolean geolocationGranted;
    public boolean hasPendingGeolocation;
    public String geolocationOrigin;
    public GeolocationPermissionsCallback geolocationCallback;

    @Override
    public void onResume() {
        super.onResume();
        if (hasPendingGeolocation && geolocationOrigin != null && geolocationCallback != null) {
            hasPendingGeolocation = false;
            WebFileChooserHelperKt.requestGeolocationPermission(this, geolocationOrigin, geolocationCallback, () -> {
                geolocationGranted = true;
                return Unit.INSTANCE;
            });
        }
    }
}
