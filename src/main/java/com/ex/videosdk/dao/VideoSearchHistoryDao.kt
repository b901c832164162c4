package com.ex.videosdk.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity

/**
 * 搜索历史表 VideoSearchHistoryDaoEntity 的读写。列名参数只接受表中的列。
 */
class VideoSearchHistoryDao(private val helper: SQLiteOpenHelper) {
    private fun column(name: String): String {
        require(name in COLUMNS) { "unknown column $name" }
        return name
    }

    fun insert(entity: VideoSearchHistoryDaoEntity) {
        val values = ContentValues().apply { put("searchName", entity.searchName) }
        entity.searchId = helper.writableDatabase.insertOrThrow(TABLE, null, values)
    }

    fun delete(entities: List<VideoSearchHistoryDaoEntity>) {
        val db = helper.writableDatabase
        for (entity in entities) {
            db.delete(TABLE, "searchId = ?", arrayOf(entity.searchId.toString()))
        }
    }

    /** 清空表；tableName 为实体类名 */
    fun deleteAll(tableName: String) {
        require(tableName == TABLE) { "unknown table $tableName" }
        helper.writableDatabase.delete(TABLE, null, null)
    }

    /** 某列等于 value 的记录 */
    fun findBys(columnName: String, value: String): List<VideoSearchHistoryDaoEntity> =
        query("${column(columnName)} = ?", arrayOf(value), "searchId")

    /** 全部记录，按该列升序 */
    fun findAllOrderByParams(columnName: String): List<VideoSearchHistoryDaoEntity> =
        query(null, null, column(columnName))

    private fun query(selection: String?, args: Array<String>?, orderBy: String): List<VideoSearchHistoryDaoEntity> {
        helper.readableDatabase.query(TABLE, null, selection, args, null, null, orderBy).use { cursor ->
            val result = ArrayList<VideoSearchHistoryDaoEntity>()
            while (cursor.moveToNext()) result.add(read(cursor))
            return result
        }
    }

    private fun read(cursor: Cursor) =
        VideoSearchHistoryDaoEntity(cursor.getString(cursor.getColumnIndexOrThrow("searchName")))
            .also { it.searchId = cursor.getLong(cursor.getColumnIndexOrThrow("searchId")) }

    companion object {
        const val TABLE = "VideoSearchHistoryDaoEntity"
        val COLUMNS = setOf("searchId", "searchName")
        const val CREATE = "CREATE TABLE IF NOT EXISTS VideoSearchHistoryDaoEntity (" +
            "searchId INTEGER PRIMARY KEY AUTOINCREMENT, searchName TEXT NOT NULL)"
    }
}
