/*
 * Room DAO that looks up one attention row by type and id, or returns null when none matches.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import entity.AttentionEntity

@Dao
interface AttentionDao {

    @Query("SELECT * from attention_table where type = :type and id = :id")
    fun findByTypeAndId(type: Int, id: String): AttentionEntity?
}
