/*
 * Defines a one-method contract that renders a kotlinx.datetime Instant as a string.
 */
package vet.inpulse.shared.all.log

import kotlinx.datetime.Instant

interface InstantFormatter {
    fun format(instant: Instant): String
}
