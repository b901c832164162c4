package mi;

/** What a self-render video view reports to the ad; NMPlayerView.setVideoViewListener takes one. */
public interface VideoViewListener {
}
