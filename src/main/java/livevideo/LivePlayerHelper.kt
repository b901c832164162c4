/*
 * Configures an XYVideoPlayer for an RTF channel and one EPG programme: source URL, audio mode,
 * cover and cache display, then starting or releasing playback. bindPlayerWithOptions does the
 * work, with buildRecordUrl supplying replay URLs; app theme state picks the record format and
 * whether a replay acts as live.
 */
package livevideo

import android.content.Context
import android.text.TextUtils
import app.helper.DateUtils2
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.dravator.basic.rft.R

/**
 * Reusable player bind logic for RTF live channels and their EPG programmes.
 */
object LivePlayerHelper {

    /**
     * Bind an [XYVideoPlayer] to a RTF live stream.
     *
     * - For replays (`!live`) with recording enabled, builds a record URL from the programme's time range.
     * - For live playback, uses the EPG play URL when shielded, otherwise the stream URL.
     * - Calls [XYVideoPlayer.startPlayLogic] automatically when the URL is not empty.
     */
    fun bindPlayer(
        type: Int,
        live: Boolean,
        videoPlayer: XYVideoPlayer,
        rtfLiveBean: RTFLiveBean,
        epgBean: EPGBean,
        isShowTitle: Boolean
    ) {
        bindPlayerWithOptions(
            type = type,
            live = live,
            videoPlayer = videoPlayer,
            rtfLiveBean = rtfLiveBean,
            epgBean = epgBean,
            isShowTitle = isShowTitle
        )
    }

    /**
     * isPlay lets a caller prepare the player and cover without starting playback; bindPlayer
     * relies on its default of true.
     */
    fun bindPlayerWithOptions(
        type: Int,
        live: Boolean,
        videoPlayer: XYVideoPlayer,
        rtfLiveBean: RTFLiveBean,
        epgBean: EPGBean,
        isShowTitle: Boolean = false,
        isPlay: Boolean = true
    ) {
        videoPlayer.setLive(live)
        videoPlayer.setLiveBean(rtfLiveBean)
        // A shielded programme plays its own URL, otherwise the channel stream is used, which an
        // unshielded replay with recording enabled swaps for a record URL below.
        var playUrl = if (epgBean.isShield) epgBean.playUrl else rtfLiveBean.url
        // For type 2 the player is audio unless isBroadcastImg is 1; for other types only a
        // shielded programme with a cover image is audio. An empty URL later forces audio on
        // regardless.
        videoPlayer.isAudio = (if (type == 2) {
            epgBean.isBroadcastImg != 1
        } else {
            epgBean.isShield && !epgBean.coverImg.isNullOrEmpty()
        })
        if (live) {
            // The live cover prefers a shielded programme's own cover, falls back to the channel
            // cover, and finally to an empty string.
            val coverImg = (if (epgBean.isShield) {
                if (epgBean.coverImg.isNullOrEmpty()) rtfLiveBean.coverImg else epgBean.coverImg
            } else {
                rtfLiveBean.coverImg
            }) ?: ""
            videoPlayer.setUpLazy(playUrl, false, null, null, if (isShowTitle) epgBean.title else null)
            videoPlayer.lock()
            if (type == 2) {
                videoPlayer.hideCache()
                videoPlayer.loadCoverAndBlur(coverImg, R.drawable.vc_default_image_16_9)
            } else {
                videoPlayer.loadCover(coverImg, R.drawable.vc_default_image_16_9)
            }
        } else {
            if (rtfLiveBean.isOpenRecord && !epgBean.isShield) {
                val start: Long = epgBean.startTime
                val end: Long = epgBean.endTime
                playUrl = buildRecordUrl(videoPlayer.context, start, end, rtfLiveBean)
                // When object storage is empty the record stream is treated as live instead of
                // showing the cache view.
                if (AppThemeInstance.getInstance().isObjectStorageEmpty) {
                    videoPlayer.setLive(true)
                } else {
                    videoPlayer.showCache()
                }
                videoPlayer.setLiveBean(rtfLiveBean)
            } else {
                videoPlayer.showCache()
            }
            videoPlayer.setUpLazy(playUrl, false, null, null, epgBean.title)
            val coverImg = if (epgBean.coverImg.isNullOrEmpty()) rtfLiveBean.coverImg else epgBean.coverImg
            videoPlayer.loadCoverAndBlur(coverImg, R.drawable.vc_default_image_16_9)
        }
        // With a null or empty URL the thumbnail cannot start playback and the player is released.
        if (playUrl.isNullOrEmpty()) {
            videoPlayer.setThumbPlay(false)
            videoPlayer.isAudio = true
            videoPlayer.release()
        } else {
            videoPlayer.setThumbPlay(true)
            if (isPlay) {
                videoPlayer.startPlayLogic()
            }
        }
        videoPlayer.setPlayButtonPosition(1)
    }

    fun buildRecordUrl(
        context: Context,
        startTime: Long,
        endTime: Long,
        rtfLiveBean: RTFLiveBean,
    ): String {
        val url: String = rtfLiveBean.url
        // Picks the query separator: a URL ending in .m3u8 with no query gets ?, one already
        // holding ?x=1 gets &, and an empty URL gets ?.
        val connector = if (TextUtils.isEmpty(url) || !url.contains("?")) "?" else "&"
        // Both formats get the URL, connector and start and end stamps in yyyyMMddHHmmss; the
        // object storage check matches bindPlayerWithOptions.
        val recordUrl = if (AppThemeInstance.getInstance().isObjectStorageEmpty) context.getString(
            R.string.record_url_format_tx,
            url, connector,
            DateUtils2.format(startTime, "yyyyMMddHHmmss"),
            DateUtils2.format(endTime, "yyyyMMddHHmmss")
        ) else context.getString(
            R.string.record_url_format_ali,
            url, connector,
            DateUtils2.format(startTime, "yyyyMMddHHmmss"),
            DateUtils2.format(endTime, "yyyyMMddHHmmss")
        )
        return recordUrl
    }

}
