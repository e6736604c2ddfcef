/*
 * Supplies the fixed debug text logged when subscribers are set up.
 */
package vet.inpulse.inmonitor.service

object SetupSubscribersLogMessage : () -> String {
    override fun invoke(): String = "setup subscribers"
}
