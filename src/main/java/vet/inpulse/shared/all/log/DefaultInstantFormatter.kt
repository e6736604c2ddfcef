package vet.inpulse.shared.all.log

import h9.g_2
import h9.k_2
import h9.l_2

class DefaultInstantFormatter(
    private val timeZone: k_2 = k_2.Companion.a(),
    private val numMsDigits: Int = 3,
) : InstantFormatter {
    /**
     * numMsDigits, 3 by default, sets how many millisecond digits are kept.
     */
    override fun format(instant: g_2): String =
        LocalDateTimeAsISO8601(
            l_2.a(instant, timeZone)
                .toString(),
        ).withSameNumberOfDigitsForMs(numMsDigits)
}
