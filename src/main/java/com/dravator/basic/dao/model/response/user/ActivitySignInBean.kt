package com.dravator.basic.dao.model.response.user

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.helper.DateUtils2
import java.util.Date

/**
 * One day of the sign-in card's week. Its item type follows from the day and the activity's span:
 * 0 before the activity, 1 a past day, 2 today, 3 a day still to come, 4 after the activity.
 * actionType is set when the day can be acted on (1 sign in, 2 sign in late).
 */
class ActivitySignInBean(val date: Date, startTime: String?, endTime: String?) : MultiItemEntity {

    var actionType: Int? = null

    private val type: Int

    init {
        val today = DateUtils2.formatDate(Date(), "yyyy-MM-dd")
        val day = DateUtils2.formatDate(date, "yyyy-MM-dd")
        val start = startTime?.take(10)
        val end = endTime?.take(10)
        type = when {
            !start.isNullOrEmpty() && day < start -> 0
            !end.isNullOrEmpty() && day > end -> 4
            day == today -> 2
            day < today -> 1
            else -> 3
        }
    }

    override fun getItemType(): Int = type
}
