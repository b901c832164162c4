/*
 * Turns per-video details and episode lists, held in getVideoDetailMap as a Pair keyed by the
 * video id string, into one pager list with ad placeholders, and reports screen actions as
 * VideoDetailUiEvent values on uiEvent. A detail load stores the detail with an empty episode
 * list, emits VideoLoaded and requests the episodes. The episode result then replaces that list,
 * rebuilds episodeList and resolves the starting page. Favorite, user-type, play-end and unlock
 * handlers read and mutate the same map, episodeList and the inherited userType, likeVideoId and
 * isLike.
 */
package com.ex.videosdk.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.home.state.GlobalViewModels as ViewModelHolder
import state.ListState
import livedata.ChangeEvent
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import event.VideoDetailUiEvent

class VideoDetailListViewModel : HomeVideoViewModel() {

    /**
     * Holds the last list built by buildEpisodeListWithAds; position lookups and
     * handleEpisodeUnlocked index into it, so it must be rebuilt after the map or userType
     * changes.
     */
    val episodeList = MutableLiveData<List<VideoDetailBean>>(emptyList())

    val uiEvent = ChangeEvent<VideoDetailUiEvent>()

    fun buildAndEmitEpisodeList() {
        episodeList.value = buildEpisodeListWithAds()
    }

    /**
     * 1. 融合所有剧集
     * 2. 插入广告
     * 3. 重新设置 viewPagerPosition（广告不重置）
     */
    fun buildEpisodeListWithAds(): List<VideoDetailBean> {

        // Episodes from every video in the map are merged in map iteration order, with the shared
        // detail fields copied onto each episode bean in place.
        val temp = ArrayList<VideoDetailBean>()
        // 所有真实剧集
        getVideoDetailMap().forEach { (_, pair) ->
            val detail = pair.first
            pair.second.forEach { item ->
                item.video_title = detail.video_title
                item.introduce = detail.introduce
                item.video_total = detail.video_total
                item.is_favorites = detail.is_favorites
                item.favorites_count = detail.favorites_count
                item.is_iaa = detail.is_iaa
                item.is_iap = detail.is_iap
                item.wx_registration_number = detail.wx_registration_number
                temp.add(item)
            }
        }

        val result = ArrayList<VideoDetailBean>()

        // A missing config gives a gap of 0, which turns ad insertion off.
        val interstitialPlayCount = ViewModelHolder.getAppViewModel().config.value?.play_ad_gap ?: 0

        // Ads are inserted only for userType 0, with is_flow_placement equal to 1 and a positive
        // gap.
        val canShowFlowAd = userType == 0 && ViewModelHolder.getAppViewModel().config.value?.is_flow_placement == 1 && interstitialPlayCount > 0

        temp.forEachIndexed { index, item ->
            result.add(item)
            // An ad follows each episode whose number is a multiple of the gap, but never the
            // final item; with gap 3 and episodes 1 to 6 the result is 1,2,3,ad,4,5,6.
            if (canShowFlowAd && index < temp.size - 1 && (item.episode_no.toInt() % interstitialPlayCount == 0)) {
                result.add(VideoDetailBean(isAdv = true)) // adv 不处理 position
            }
        }

        // 只给真实剧集设置 viewPagerPosition
        var position = 0
        // The counter also advances on ads, so each episode's viewPagerPosition equals its index
        // in the result; in 1,2,3,ad,4 episode 4 gets 4.
        result.forEach {  item ->
            if (!item.isAdv) {
                item.viewPagerPosition = position
            }
            position++
        }

        return result
    }

    /**
     * 根据初始 videoId 和 lastEpisodeNo 定位播放位置。
     * @return 需要播放的 viewPagerPosition，定位失败返回 null
     */
    fun resolveInitialEpisodePosition(videoId: Int,entryParams: VideoDetailParams,recommendPlayEnd:Boolean): Int? {
        // 优先使用入口携带的 lastEpisodeNo，否则用详情数据的 last_episode_no
        val lastNo =
           if (entryParams.video_id == videoId && entryParams.last_episode_no >= 1){
               // The entry's episode is used only when it belongs to this video and is numbered 1
               // or higher.
               entryParams.last_episode_no.toString()
           }else{
               // With no detail loaded this becomes the string "null", which normally matches no
               // episode, so the method falls through to return null.
               liveDataVideoDetail.value?.last_episode_no.toString()
           }

        // Only this video's episodes are searched; an unknown video yields null.
        val episodes = getVideoDetailMap()[videoId.toString()]?.second ?: return null
        if (recommendPlayEnd) {
            episodes.forEachIndexed { index, episode ->
                if (lastNo == episode.episode_no && !episodes[index].isAdv) {
                    // After a recommended video ends, move to the next slot. If that slot is past
                    // the end of the built list, stay on the matched episode.
                    var nextPosition=episodes[index].viewPagerPosition +1
                    var position =  0
                    // The next slot is taken only if it is inside episodeList; with 10 items and a
                    // match at 9, position 10 is out of range, so 9 is kept. The next slot may be
                    // an ad.
                    if (nextPosition<=(episodeList.value?.size ?: 0)-1){
                        position=nextPosition
                    } else {
                        position = episodes[index].viewPagerPosition
                    }
                    return position
                }
            }
        } else {
            episodes.forEachIndexed { index, episode ->
                if (lastNo == episode.episode_no && !episodes[index].isAdv) {
                    var position =  episodes[index].viewPagerPosition
                    return position
                }
            }
        }

        return null
    }

    /**
     * 处理剧集列表加载结果：根据 videoId 更新剧集 Map，判断显示列表或空态，并处理 recommendVideoIsPlayEnd。
     */
    fun handleVideoDetailListLoaded(data: ListState<VideoDetailBean>,entryParams: VideoDetailParams,recommendPlayEnd:Boolean) {

        // Failed or empty results leave the map and the list untouched.
        if (!data.isSuccess) return
        if (data.list.isEmpty()) return

        val key = data.list.first().video_id.toString()
        // A detail stored earlier is kept; without one a blank VideoDetailBean is paired with the
        // episodes.
        val existing = getVideoDetailMap()[key] ?: Pair(VideoDetailBean(), arrayListOf())
        getVideoDetailMap()[key] = Pair(existing.first, data.list)

        // Rebuilding first matters because resolveInitialEpisodePosition reads the
        // viewPagerPosition values and the episodeList size set here.
        buildAndEmitEpisodeList()
        getVideoNoList(key.toInt())

        if (getDetailPageIsEmpty()) {
            uiEvent.value = VideoDetailUiEvent.ShowLoadEmpty
            return
        }

        val targetPosition = resolveInitialEpisodePosition(data.list.first().video_id, entryParams,recommendPlayEnd)
        if (targetPosition != null) {
            uiEvent.value = VideoDetailUiEvent.SetCurrentItem(targetPosition)

            // 清除 recommendVideoIsPlayEnd
            if (recommendPlayEnd) {
                // The play-end flag is cleared only after a position was found, so an unmatched
                // episode leaves it set.
                ViewModelHolder.getEventViewModel().recommendVideoIsPlayEnd.value = false
            }
        }
    }


    /**
     * 视频详情加载成功后更新 map、播放记录和历史刷新状态；失败时发出错误事件。
     */
    fun handleVideoDetailLoaded(detail: VideoDetailBean) {

        // A nonzero errCode shows a full error state on an empty page, otherwise only a toast.
        if (detail.errCode !=0){
            if (getDetailPageIsEmpty()){
                uiEvent.value = VideoDetailUiEvent.ShowLoadError(detail.errMsg,detail.errCode)
            }else{
                uiEvent.value = VideoDetailUiEvent.ShowToast(detail.errMsg)

            }
          return
        }
        // 对外回调：填充视频信息
        val videoMap = mapOf(
            "video_id"      to detail.video_id,
            "video_title"   to detail.video_title,
            "video_total"   to detail.video_total,
            "logo_img"      to detail.logo_img,
            "duration"      to detail.duration,
            "publish_time"  to detail.publish_time
        )
        BCVideoSDK.instance.videoCallbackListener?.onLoadVideoInfo(videoMap)

        // Any earlier entry for this video, with its episodes, is replaced until
        // getVideoDetailList delivers them again.
        getVideoDetailMap()[detail.video_id.toString()] = Pair(detail, arrayListOf())
        ViewModelHolder.getAppViewModel().updatePlayRecord("", detail.video_id.toString(), detail.max_watch_episode_no)

        uiEvent.value = VideoDetailUiEvent.VideoLoaded(detail.video_id)
        getVideoDetailList(true, detail.video_id)

        val currentTabValue = ViewModelHolder.getEventViewModel().myHistoryChangeEvent.value
        // The history value is written only when it is not already 1.
        if (currentTabValue != 1) {
            ViewModelHolder.getEventViewModel().myHistoryChangeEvent.value = 1
        }

    }

    /**
     * 处理 collectChanged：同步当前及推荐视频的收藏状态。
     * 仅当 likeVideoId 与详情页播放的 videoId 一致时更新收藏数据。
     */
    fun handleCollectChange(fromRecommend:Boolean) {
        // Nothing happens unless the liked video has an entry in the map.
        val pair = getVideoDetailMap()[likeVideoId.toString()] ?: return
        val detail = pair.first
        val episodes = pair.second
        this.liveDataVideoDetail.value?.video_id?.let {
            if (likeVideoId==it){
                // Local favorite state changes only while bit 0x200 of mFlags is clear;
                // FavoritesChanged below is still sent from the recommend path, carrying unchanged
                // values.
                if ((BCVideoSDK.instance.mFlags and 0x200) != 0x200) {
                    // The count moves by exactly one per event, so a duplicate event shifts it
                    // twice.
                    detail.favorites_count =
                        if (isLike) detail.favorites_count + 1 else detail.favorites_count - 1
                    detail.is_favorites = if (isLike) 1 else 0
                    ViewModelHolder.getEventViewModel().videoDetailCollect.value = isLike
                    // isLike true=点亮，false=取消
                    // 回调返回 true → App 接管，不 toast；返回 false 或未设置 → SDK 兜底 toast
                    val replaced = BCVideoSDK.instance.videoCallbackListener?.onCollectChangeEvent(isLike) ?: false
                    uiEvent.value = VideoDetailUiEvent.LikeResult(liked = isLike, show = !replaced)
                    // 同步到 episodeList（广告项跳过，不参与状态同步）. The count is not copied: the
                    // episodes are the pages' own beans, whose player counts the change (setCollect).
                    episodes.forEach {  it ->
                        if (!it.isAdv) {
                            it.is_favorites = detail.is_favorites
                        }
                    }
                }
            }
        }
       if (fromRecommend){
           uiEvent.value =   VideoDetailUiEvent.FavoritesChanged(favorites = detail.is_favorites,favoritesCount = detail.favorites_count)
       }
    }

    /** 处理 likeChanged：通知界面点赞状态变化。 */
    fun handleLikeChange() {
            uiEvent.value = VideoDetailUiEvent.LikeChange(isLike)

    }

    /**
     * 处理 userTypeChanged：更新 userType，userType 为 1 时通知清除选中，重建列表，并返回当前播放集 position 供回调使用。
     * @return 当前播放集的 viewPagerPosition，若无则 null
     */
    fun handleUserTypeChanged(
        newUserType: Int,
        videoId: Int,
        currentEpisodeNo: String
    ): Int? {

        val oldUserType = userType
        // An unchanged user type returns null without rebuilding.
        if (newUserType == oldUserType) return null
        userType = newUserType
        if (userType == 1) {
            uiEvent.value = VideoDetailUiEvent.ClearSelection
        }
        // Ad insertion depends on userType, so positions can shift; with gap 3, switching to 0
        // moves episode 4 from index 3 to 4.
        buildAndEmitEpisodeList()
        if (currentEpisodeNo.isEmpty()) return null
        // The current episode is looked up again in the rebuilt list so the caller can keep it on
        // screen.
        val position =  episodeList.value?.firstOrNull {
            !it.isAdv && it.video_id ==videoId && it.episode_no ==currentEpisodeNo
        }?.viewPagerPosition
        return if (position != null && position >=0) position else null
    }

    /**
     * 处理 recommendVideoIsPlayEnd：根据当前位置通知已播到最后一集，或滚到下一集。
     */
    fun handlePlayEnd(currentPosition: Int, listSize: Int, entryVideoId: Int){
        // On the last item the screen is told to jump to the next video; otherwise it moves one
        // item on, and an out-of-range position does nothing.
        if (currentPosition >= 0 && currentPosition == listSize - 1) {
            uiEvent.value = VideoDetailUiEvent.JumpNextEpisode(entryVideoId)
        } else {
            val nextIndex =currentPosition + 1
            if (nextIndex  < listSize) {
                uiEvent.value = VideoDetailUiEvent.SetCurrentItem(nextIndex)
            }
        }
    }

    fun handleEpisodeUnlocked(position: Int): VideoDetailUiEvent.EpisodeUnlocked? {

        val list = episodeList.value ?: return null

        // Out-of-range positions and ad items give null.
        if (position !in list.indices) return null
        if (list[position].isAdv) return null

        if (!checkEpisodeLocalIsUnLock(list[position].video_id,list[position].episode_no)) return null
        // The lock is cleared on the bean inside episodeList only after the local unlock check
        // passes.
        list[position].is_lock = 0

        return VideoDetailUiEvent.EpisodeUnlocked(position = position, msg = list[position].video_id.toString(), name = list[position].episode_no)
    }

}
