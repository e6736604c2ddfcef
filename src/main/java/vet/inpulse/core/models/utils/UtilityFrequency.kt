/*
 * Maps a numeric mains frequency to an entry, falling back to UNKNOWN.
 */
package vet.inpulse.core.models.utils

enum class UtilityFrequency(val value: Int) {
    UNKNOWN(60),
    _50Hz(50),
    _60Hz(60);

    companion object {
        /**
         * An input of 60 gives _60Hz, not UNKNOWN; null or 55 gives UNKNOWN.
         */
        fun parseValue(value: Int?) = entries
            .filter { it != UNKNOWN }
            .find { value != null && it.value == value } ?: UNKNOWN
    }
}
