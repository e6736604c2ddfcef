/*
 * Converts an instant to its local date-time string in the given zone, then passes it through
 * withSameNumberOfDigitsForMs with numMsDigits (3 by default).
 */
package vet.inpulse.shared.all.log

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class DefaultInstantFormatter(
    private val timeZone: TimeZone = TimeZone.currentSystemDefault(),
    private val numMsDigits: Int = 3,
) : InstantFormatter {
    override fun format(instant: Instant): String =
        LocalDateTimeAsISO8601(
            instant.toLocalDateTime(timeZone)
                .toString(),
        ).withSameNumberOfDigitsForMs(numMsDigits)
}
