/*
 * Formats a byte rate, switching to whole kilobytes only above 1024 B/s.
 */
package vet.inpulse.android.utils

fun getBytesPerSecondString(bytesPerSecond: Long, prependStr: String = "") =
    if (bytesPerSecond > 1024) "$prependStr ${(bytesPerSecond / 1024)} " + "kB/s"
    else "$prependStr $bytesPerSecond B/s"
