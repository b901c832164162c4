package dao

import com.dravator.basic.dao.model.response.user.MediaFollowData

/**
 * The media accounts that the user follows, kept on the device.
 */
interface MediaFollowDao {

    /** A media already kept is kept once. */
    fun insert(entity: MediaFollowData)

    fun insertAll(entities: List<MediaFollowData>)

    fun deleteById(mediaId: String)

    fun deleteAll()

    /** Null when the media is not followed. */
    fun findByMediaId(mediaId: String?): MediaFollowData?
}
