/*
 * Holds a duration split into hours, minutes and seconds components.
 */
package vet.inpulse.shared.all.utils

data class HoursMinutesSeconds(val hours: Int, val minutes: Int, val seconds: Int)
