/*
 * Builds log text naming the vet id whose load failed.
 */
package vet.inpulse.inmonitor.profiles

import java.util.UUID

private class VetLoadFailureMessage(private val vetId: UUID) : () -> String {
    override fun invoke(): String {
        return "failed to load vet: $vetId"
    }
}
