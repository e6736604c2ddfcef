/*
 * Supplies the fixed debug text used when subscribers were already set up.
 */
package vet.inpulse.inmonitor.service

object AlreadySetupSubscribersLogMessage : () -> String {
    override fun invoke(): String = "has already setup subscribers"
}
