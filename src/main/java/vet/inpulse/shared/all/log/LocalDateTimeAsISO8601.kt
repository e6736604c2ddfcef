package vet.inpulse.shared.all.log

/**
 * Wraps the string as given. Nothing checks that it is ISO 8601.
 */
@JvmInline
value class LocalDateTimeAsISO8601(
    val value: String
) {
    /**
     * Writes the seconds and exactly [digits] digits of their fraction, padding with zeros or cutting
     * the rest, so that every timestamp has the same width.
     */
    fun withSameNumberOfDigitsForMs(digits: Int): String {
        val time = value.substringAfter('T')
        val whole = value.substringBefore('.') + if (time.count { it == ':' } < 2) ":00" else ""
        if (digits <= 0) return whole
        return whole + "." + value.substringAfter('.', "").take(digits).padEnd(digits, '0')
    }
}
