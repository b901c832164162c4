/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.bean;

/** The creative of an ad: title, description, picture and the advertiser's logo. */
public class CreativeItem {
    private final String title;
    private final String description;
    private final String imageUrl;
    private final String advLogo;

    public CreativeItem(String title, String description, String imageUrl, String advLogo) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.advLogo = advLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdvLogo() {
        return advLogo;
    }
}
