package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The player of live TV and radio channels: the app's player, whose cover picture is set with
 * onUrlSet and whose sound button flips the sound.
 */
public class XYTVPlayer extends XYVideoPlayer {

    /** The sound button of the layout. */
    protected ImageView voiceButton;
    /** The picture shown while the cover loads, and when it fails. */
    protected int coverPlaceholder;

    public XYTVPlayer(Context context) {
        super(context);
    }

    public XYTVPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        voiceButton = getVoiceIcon();
    }

    /** Shows the picture at uri as the cover, with the placeholder picture until it loads. */
    public void onUrlSet(String uri, int page) {
        coverPlaceholder = page;
        loadCoverImage(uri, page);
    }

    /** Mutes or unmutes the play and shows it on the icon. */
    public void updateVoiceIcon(ImageView imageView) {
        switchVoice(imageView);
    }

    /** Whether turning the device may turn the player to full screen. */
    public boolean isRotationAllowed() {
        return true;
    }

    /** Whether only the sound of the stream is played, with a picture in place of the video. */
    public boolean isAudioOnly() {
        return isAudio();
    }

    /** Back to the start state, after the play was released outside the shared manager. */
    public void resetPlayerState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }
}
