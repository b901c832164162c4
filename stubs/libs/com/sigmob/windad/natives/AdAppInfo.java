/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad.natives;

/** The download facts of an app ad. */
public interface AdAppInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPermissionsUrl();

    String getPrivacyAgreementUrl();

    String getDescriptionUrl();
}
