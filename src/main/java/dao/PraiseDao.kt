/*
 * Room DAO for praise records that stores rows and reads one back by id and user id; an insert
 * whose key already exists replaces the old row.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.db.entities.NRRPraiseData

@Dao
interface PraiseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: NRRPraiseData)

    /**
     * When userId is omitted, it defaults to the current user from UserManager2, read again at
     * each such call.
     */
    @Query("SELECT * from nrr_praise_table where id = :id and userId = :userId")
    fun query(
        id: String, userId: String = UserManager2.getInstance().userId
    ): NRRPraiseData?
}
