/*
 * Value type holding a date as separate year, month and day integers.
 */
package vet.inpulse.inmonitor.utils

data class YearMonthDay(
    val year: Int,
    val month: Int,
    val dayOfMonth: Int
)
