/*
 * Holds a time value split into hour, minute and second counts, with no range check.
 */
package vet.inpulse.inmonitor.utils

data class HoursMinutesSeconds(val hours: Int, val minutes: Int, val seconds: Int)
