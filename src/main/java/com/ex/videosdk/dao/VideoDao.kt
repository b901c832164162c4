package com.ex.videosdk.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper

/**
 * 播放记录表 VideoInformDaoEntity 的读写
 */
class VideoDao(private val helper: SQLiteOpenHelper) {
    private fun values(entity: VideoInformDaoEntity) = ContentValues().apply {
        put("videoId", entity.videoId)
        put("userId", entity.userId)
        put("videoCurrentTime", entity.videoCurrentTime)
        put("videoEpisode", entity.videoEpisode)
        put("pageInformId", entity.pageInformId)
    }

    fun insert(entity: VideoInformDaoEntity) {
        entity.id = helper.writableDatabase.insertOrThrow(TABLE, null, values(entity))
    }

    fun update(entity: VideoInformDaoEntity) {
        helper.writableDatabase.update(TABLE, values(entity), "id = ?", arrayOf(entity.id.toString()))
    }

    fun delete(entity: VideoInformDaoEntity) {
        helper.writableDatabase.delete(TABLE, "id = ?", arrayOf(entity.id.toString()))
    }

    fun findByVideoIdAndEpisodeNo(userId: String, videoId: Long, episodesNo: Int): VideoInformDaoEntity? {
        helper.readableDatabase.query(
            TABLE, null, "userId = ? AND videoId = ? AND videoEpisode = ?",
            arrayOf(userId, videoId.toString(), episodesNo.toString()), null, null, "id", "1"
        ).use { cursor ->
            return if (cursor.moveToFirst()) read(cursor) else null
        }
    }

    private fun read(cursor: Cursor) = VideoInformDaoEntity(
        videoId = cursor.getInt(cursor.getColumnIndexOrThrow("videoId")),
        userId = cursor.getString(cursor.getColumnIndexOrThrow("userId")),
        videoCurrentTime = cursor.getLong(cursor.getColumnIndexOrThrow("videoCurrentTime")),
        videoEpisode = cursor.getInt(cursor.getColumnIndexOrThrow("videoEpisode")),
        pageInformId = cursor.getString(cursor.getColumnIndexOrThrow("pageInformId")),
    ).also { it.id = cursor.getLong(cursor.getColumnIndexOrThrow("id")) }

    companion object {
        const val TABLE = "VideoInformDaoEntity"
        const val CREATE = "CREATE TABLE IF NOT EXISTS VideoInformDaoEntity (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, videoId INTEGER NOT NULL, userId TEXT NOT NULL, " +
            "videoCurrentTime INTEGER NOT NULL, videoEpisode INTEGER NOT NULL, pageInformId TEXT NOT NULL)"
    }
}
