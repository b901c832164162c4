/*
 * Reads, saves and deletes video records in the SDK database, keyed by user ID, video ID and
 * episode number. saveVideo looks up the existing row through findVideo, then either inserts or
 * copies the stored id onto the new entity and updates. Save, find and update log failures,
 * including CursorWindowAllocationException, and swallow them, so callers get null or no effect
 * instead of an exception. deleteVideo lets errors from the DAO delete reach the caller.
 */
package app.store

import android.database.CursorWindowAllocationException
import android.util.Log
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.dao.VideoSdkDataBase

/**
 * 视频信息仓库工具类
 * 封装与视频信息相关的数据库操作逻辑
 */
object VideoInfoRepo {

    /** 保存/更新视频信息 */
    fun saveVideo(data: VideoInformDaoEntity) {
        try {
            // findVideo returns null both when no row exists and when the query fails, so a failed
            // lookup leads to an insert.
            val videoInfo = findVideo(data.userId, data.videoId.toLong(), data.episodesNo)
            if (videoInfo == null) {
                VideoSdkDataBase.getInstance().getVideoDao().insert(data)
            } else {
                // Gives the incoming entity the stored id, so update targets the existing row and
                // not whatever id the caller set.
                data.id = videoInfo.id
                updateVideo(data)
            }
        } catch (e: CursorWindowAllocationException) {
            // The low-memory case is logged as a warning and the save is dropped. Any other
            // exception is logged as an error.
            Log.w("RoomVideoUtils", "insertVideoData: CursorWindow allocation failed (low memory), skip save", e)
        } catch (e: Exception) {
            Log.e("RoomVideoUtils", "insertVideoData failed", e)
        }
    }

    /** 删除视频信息 */
    fun deleteVideo(userId: String, videoId: Long, episodesNo: Int) {
        // If the row is missing or the lookup fails, nothing is deleted.
        val videoInformDaoEntity = findVideo(userId, videoId, episodesNo)
        if (videoInformDaoEntity != null) {
            VideoSdkDataBase.getInstance().getVideoDao().delete(videoInformDaoEntity)
        }
    }

    /** 查询视频信息 */
    fun findVideo(userId: String, videoId: Long, episodesNo: Int): VideoInformDaoEntity? {
        return try {
            VideoSdkDataBase.getInstance()
                .getVideoDao().findByVideoIdAndEpisodeNo(userId, videoId, episodesNo)
        } catch (e: CursorWindowAllocationException) {
            Log.w("RoomVideoUtils", "findVideoByVideoIdAndEpisodesNoData: CursorWindow allocation failed (low memory)", e)
            null
        } catch (e: Exception) {
            Log.e("RoomVideoUtils", "findVideoByVideoIdAndEpisodesNoData failed", e)
            null
        }
    }

    /** 更新视频信息 */
    fun updateVideo(data: VideoInformDaoEntity) {
        try {
            VideoSdkDataBase.getInstance().getVideoDao().update(data)
        } catch (e: CursorWindowAllocationException) {
            Log.w("RoomVideoUtils", "updateVideoData(entity): CursorWindow allocation failed (low memory)", e)
        } catch (e: Exception) {
            Log.e("RoomVideoUtils", "updateVideoData(entity) failed", e)
        }
    }
}
