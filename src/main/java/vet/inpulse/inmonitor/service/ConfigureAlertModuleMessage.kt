/*
 * A singleton function object that returns fixed log text for configuring the alert module.
 */
package vet.inpulse.inmonitor.service

internal object ConfigureAlertModuleMessage : () -> String {
    override fun invoke(): String {
        return "configure alert module"
    }
}
