package dao

import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData

/**
 * The mini programs that the user opened, the one opened last at the end.
 */
interface XaRecentlyUsedServiceDao {

    /** A mini program opened again moves to the end. */
    fun insert(entity: XaRecentlyUsedServiceData)
}
