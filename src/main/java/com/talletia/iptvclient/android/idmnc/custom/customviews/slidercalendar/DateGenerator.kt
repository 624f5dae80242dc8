/*
 * Builds one DateItem per calendar day from dateStart to dateEnd, both inclusive, flagging the
 * item equal to the current local date.
 */
package com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar

import id.cyvobex.android.atv.models.DateItem
import org.joda.time.Days
import org.joda.time.DurationFieldType
import org.joda.time.LocalDate

object DateGenerator {

    fun generateDateItemBetween(dateStart: LocalDate, dateEnd: LocalDate): List<DateItem> {
        val dateList: MutableList<DateItem> = mutableListOf()
        // Jan 1 to Jan 3 gives 0..2, three items; an end before the start gives an empty list.
        for (it in 0..Days.daysBetween(dateStart, dateEnd).days) {
            val date = dateStart.withFieldAdded(DurationFieldType.days(), it)
            dateList.add(
                DateItem(
                    date = date,
                    isToday = date == LocalDate()
                )
            )
        }
        return dateList
    }
}
