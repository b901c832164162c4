package event


/**
 * What the episode page's view model asks its page to do.
 */
sealed class VideoDetailUiEvent {
    /** Show a message. */
    data class ShowToast(val message: String) : VideoDetailUiEvent()

    /** Nothing could be loaded: show the error page. */
    data class ShowLoadError(val message: String, val code: Int) : VideoDetailUiEvent()

    /** The video has no episodes: show the empty page. */
    object ShowLoadEmpty : VideoDetailUiEvent()

    /** Change the playback speed. */
    data class SetPlayRate(val rate: Float) : VideoDetailUiEvent()

    /** Play the episode at this index. */
    data class SelectEpisode(val episode: Int) : VideoDetailUiEvent()

    /** The like state changed (told to the host). */
    data class LikeChange(val liked: Boolean) : VideoDetailUiEvent()

    /** The chase (favourite) request answered; show says whether the SDK shows the toast. */
    data class LikeResult(val liked: Boolean, val show: Boolean) : VideoDetailUiEvent()

    /** The favourite state and count of the playing video changed. */
    data class FavoritesChanged(val favorites: Int, val favoritesCount: Int) : VideoDetailUiEvent()

    /** Close the banner. */
    object CloseBanner : VideoDetailUiEvent()

    /** Record that this episode is being watched. */
    data class PlayRecord(val videoId: String, val episodeNo: String) : VideoDetailUiEvent()

    /** The last episode ended: go on with the next video. */
    data class JumpNextEpisode(val videoId: Int) : VideoDetailUiEvent()

    /** Scroll the episode pager to this page. */
    data class SetCurrentItem(val index: Int) : VideoDetailUiEvent()

    /** The video's detail arrived. */
    data class VideoLoaded(val videoId: Int) : VideoDetailUiEvent()

    /** The user became a member: no episode selection is kept. */
    object ClearSelection : VideoDetailUiEvent()

    /** An episode was unlocked at this pager position (msg the video id, name the episode). */
    data class EpisodeUnlocked(val position: Int, val msg: String, val name: String) : VideoDetailUiEvent()
}
