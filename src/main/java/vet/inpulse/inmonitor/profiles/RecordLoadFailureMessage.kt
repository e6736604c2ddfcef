/*
 * Builds log text naming the anesthetic record id whose load failed.
 */
package vet.inpulse.inmonitor.profiles

import java.util.UUID

private class RecordLoadFailureMessage(private val recId: UUID) : () -> String {
    override fun invoke(): String {
        return "failed to load anesthetic record $recId"
    }
}
