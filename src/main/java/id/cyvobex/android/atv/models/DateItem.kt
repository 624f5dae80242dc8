/*
 * Pairs a Joda LocalDate with today and selection flags; isSelected starts false.
 */
package id.cyvobex.android.atv.models

import org.joda.time.LocalDate

data class DateItem(var date: LocalDate, var isToday: Boolean, var isSelected: Boolean = false)
