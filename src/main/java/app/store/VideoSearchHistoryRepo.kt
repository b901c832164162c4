/*
 * Passes search-history operations straight to the SDK database's search-history DAO, getting it
 * through VideoSdkDataBase.getInstance() on each call. Nothing is caught here, so DAO exceptions
 * reach the caller.
 */
package app.store

import com.ex.videosdk.dao.VideoSdkDataBase
import com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity

/**
 * 视频搜索历史仓库工具类
 * 封装与搜索历史相关的数据库操作逻辑
 */
object VideoSearchHistoryRepo {

    /**
     * 根据搜索名称查询搜索历史
     * @param searchName 搜索关键词
     * @return 匹配的搜索历史列表
     */
    fun findBySearchName(searchName: String): List<VideoSearchHistoryDaoEntity>? {
        // The field is named by a literal string, which the compiler does not check against the
        // entity.
        return VideoSdkDataBase.getInstance()
            .getVideoSearchHistoryDao().findBys("searchName", searchName)
    }

    /** 清空搜索历史 */
    fun clearAll() {
        // Passes the entity's simple class name rather than a literal, so renaming the class
        // carries over to this call.
        VideoSdkDataBase.getInstance().getVideoSearchHistoryDao()
            .deleteAll(VideoSearchHistoryDaoEntity::class.java.simpleName)
    }

    /** 保存搜索历史 */
    fun saveSearch(data: VideoSearchHistoryDaoEntity) {
        VideoSdkDataBase.getInstance().getVideoSearchHistoryDao().insert(data)
    }

    /** 删除搜索历史 */
    fun deleteSearches(bean: List<VideoSearchHistoryDaoEntity>) {
        VideoSdkDataBase.getInstance().getVideoSearchHistoryDao().delete(bean)
    }

    /** 查询所有搜索历史 */
    fun getAllSearches(): List<VideoSearchHistoryDaoEntity>? {
        // Results are ordered by the "searchId" field, and the DAO decides the direction.
        return VideoSdkDataBase.getInstance().getVideoSearchHistoryDao()
            .findAllOrderByParams("searchId")
    }
}
