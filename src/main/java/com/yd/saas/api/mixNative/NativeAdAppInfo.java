package com.yd.saas.api.mixNative;

/** The app behind a download ad, with the links that must be shown with it. */
public interface NativeAdAppInfo {

    /** Opens one of the links in the network's own way. */
    interface ClickEvent {
        void onClick();
    }

    String getAppName();

    String getPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getFunctionUrl();

    default ClickEvent getPrivacyClick() {
        return null;
    }

    default ClickEvent getPermissonClick() {
        return null;
    }

    default ClickEvent getFunctionClick() {
        return null;
    }
}
