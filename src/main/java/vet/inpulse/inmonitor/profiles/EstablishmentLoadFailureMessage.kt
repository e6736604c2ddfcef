/*
 * Builds log text naming the establishment id whose load failed, only when invoked.
 */
package vet.inpulse.inmonitor.profiles

import java.util.UUID

private class EstablishmentLoadFailureMessage(private val establishmentId: UUID) : () -> String {
    override fun invoke(): String {
        return "failed to load establishment $establishmentId"
    }
}
