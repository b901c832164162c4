package dao

import com.dravator.basic.dao.db.entities.ServiceData

/**
 * The user's own services, in the order in which they were put in.
 */
interface ServiceDataDao {

    fun getAll(): List<ServiceData>

    fun insertAll(entities: List<ServiceData>)

    fun delete(serviceId: String)

    fun deleteAll()
}
