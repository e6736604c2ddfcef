/*
 * Sealed, serializable contract for time-stamped values; kotlinx.serialization encodes its
 * subtypes polymorphically.
 */
package vet.inpulse.core.models.report.anesthetic_record

import kotlinx.serialization.Serializable

@Serializable
sealed interface TimedValue {
    val time: Long
}
