/*
 * Gives every player event callback an empty body that ignores the URL and the extra arguments.
 * Events reaching an instance are therefore dropped unless a subclass overrides the matching
 * method.
 */
package app.player;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Empty implementation of VideoAllCallBack, so that callers only
 * override the callbacks they need.
 */
public class NoOpVideoListener implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {}

    /**
     * Both completion callbacks are empty here, so code that must react to the end of playback has
     * to override whichever of the two the player actually fires.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {}

    @Override
    public void onClickStartIcon(String url, Object... objects) {}

    @Override
    public void onClickStartError(String url, Object... objects) {}

    @Override
    public void onClickStop(String url, Object... objects) {}

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {}

    @Override
    public void onClickResume(String url, Object... objects) {}

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {}

    @Override
    public void onClickSeekbar(String url, Object... objects) {}

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {}

    @Override
    public void onEnterFullscreen(String url, Object... objects) {}

    @Override
    public void onQuitFullscreen(String url, Object... objects) {}

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {}

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {}

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {}

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {}

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {}

    /**
     * Playback errors are also swallowed; a subclass that needs to recover or report a failure
     * must override this.
     */
    @Override
    public void onPlayError(String url, Object... objects) {}

    @Override
    public void onClickStartThumb(String url, Object... objects) {}

    @Override
    public void onClickBlank(String url, Object... objects) {}

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {}

    @Override
    public void onComplete(String url, Object... objects) {}

    /**
     * Preparation start and finish are separate callbacks, so overriding only one of them sees
     * just that half of the preparation step.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {}
}
