package com.qualavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualavan.base.activity.BaseAdActivity;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows a loaded ad in BaseAdActivity and passes the screen's events to the ad's manager, whose
 * callback it keeps by the unit's uuid while the ad is up.
 */
public class PlayController {
    public interface Callback {
        void onClose(boolean closed);

        void onShow(AdgainAdUnit unit);

        void onPlayed(AdgainAdUnit unit, String tag);

        void onPlayEnd();

        void onLandingPageShow();

        void onLandingPageClose();

        void onVerify();

        void onAdClicked();

        void onShowError(String error);

        void onPlaying();
    }

    private static final Map<String, Callback> PLAYING = new ConcurrentHashMap<>();

    private final Callback callback;

    public PlayController(Callback callback) {
        this.callback = callback;
    }

    /** The callback of the ad of that uuid on screen, or null. */
    public static Callback callbackOf(String uuid) {
        return uuid == null ? null : PLAYING.get(uuid);
    }

    /** Whether the unit can be shown: it has a picture or a video. */
    public boolean isPlayable(AdgainAdUnit unit) {
        return unit != null && unit.isValid();
    }

    public void play(Activity activity, AdgainAdUnit unit, Bundle args) {
        if (!isPlayable(unit)) {
            callback.onShowError("ad not playable");
            return;
        }
        PLAYING.put(unit.getUuid(), callback);
        Intent intent = new Intent(activity, BaseAdActivity.class)
                .putExtra("uuid", unit.getUuid())
                .putExtra("adType", unit.adType)
                .putExtras(args);
        activity.startActivity(intent);
    }

    public void release(AdgainAdUnit unit) {
        if (unit != null) {
            PLAYING.remove(unit.getUuid());
        }
    }
}
