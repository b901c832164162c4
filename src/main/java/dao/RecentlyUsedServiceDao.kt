package dao

import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData

/**
 * The services that the user opened, the one opened last at the end.
 */
interface RecentlyUsedServiceDao {

    fun getAll(): List<RecentlyUsedServiceData>

    /** A service opened again moves to the end. */
    fun insert(entity: RecentlyUsedServiceData)

    fun delete(id: String)
}
