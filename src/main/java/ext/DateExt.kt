package ext

import java.util.Calendar

/** Whether a time in milliseconds falls on the day before today (local time). */
fun isYesterday(timeMillis: Long): Boolean {
    val day = Calendar.getInstance().apply { timeInMillis = timeMillis }
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    return day.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
        day.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
}
