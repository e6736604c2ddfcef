/*
 * Holds a beats-per-minute value with the epoch-millisecond time it was stamped, and can build one
 * stamped from a Clock.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.datetime.Clock

data class BeatsPerMinute(val value: Int, val beatEpochTime: Long) {
    companion object {
        fun timeFromClock(clock: Clock, bpm: Int = 0) = BeatsPerMinute(
            value = bpm,
            beatEpochTime = clock.now().toEpochMilliseconds(),
        )
    }

    /**
     * Prints only the number, so the timestamp never shows in string output.
     */
    override fun toString() = value.toString()
}
