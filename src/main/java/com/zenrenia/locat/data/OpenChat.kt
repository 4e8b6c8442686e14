/*
 * Describes a daily open-chat window that starts at hour id and lasts duration minutes, rebuilt
 * against the current date on each read. Equality and hash rest on id alone.
 */
package com.zenrenia.locat.data

import java.util.Calendar

data class OpenChat(
    var id: Int = 0,
    var duration: Int = 0
) : LocatData() {
    /**
     * Positive once today's start has passed, negative before it.
     */
    val timeDifference: Long
        get() = System.currentTimeMillis() - periods.first.timeInMillis
    val periods: Pair<Calendar, Calendar>
        get() {
            // Seconds are zeroed but milliseconds keep the current value; for id 21 and duration
            // 90 the window runs from 21:00 to 22:30 today.
            val startDate = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, id)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            val endDate = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, id)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                add(Calendar.MINUTE, duration)
            }
            return Pair(startDate, endDate)
        }
    val isOpen: Boolean
        get() {
            val now = System.currentTimeMillis()
            val (startDate, endDate) = periods
            return now in (startDate.timeInMillis..endDate.timeInMillis)
        }

    override fun equals(other: Any?): Boolean = other is OpenChat && other.id == this.id

    override fun hashCode(): Int = id.hashCode()

    override fun getViewType(): Int = VIEW_TYPE_OPEN_CHAT
}
