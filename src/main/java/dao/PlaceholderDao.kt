/*
 * Room DAO interface that declares no queries or other methods.
 */
package dao

import androidx.room.Dao

@Dao
interface PlaceholderDao {
}
