package com.ex.videosdk.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ex.videosdk.base.BCApplication

/**
 * The video SDK's local database (video_sdk.db): play positions and search history.
 */
class VideoSdkDataBase private constructor(context: Context) :
    SQLiteOpenHelper(context, "video_sdk.db", null, 1) {

    private val videoDao = VideoDao(this)
    private val videoSearchHistoryDao = VideoSearchHistoryDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(VideoDao.CREATE)
        db.execSQL(VideoSearchHistoryDao.CREATE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getVideoDao(): VideoDao = videoDao

    fun getVideoSearchHistoryDao(): VideoSearchHistoryDao = videoSearchHistoryDao

    companion object {
        @Volatile
        private var instance: VideoSdkDataBase? = null

        @JvmStatic
        fun getInstance(): VideoSdkDataBase =
            instance ?: synchronized(this) {
                instance ?: VideoSdkDataBase(BCApplication.instance).also { instance = it }
            }
    }
}
