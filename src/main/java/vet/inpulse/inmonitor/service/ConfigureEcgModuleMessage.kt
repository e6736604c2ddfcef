/*
 * A function object whose every call returns the same fixed message string.
 */
package vet.inpulse.inmonitor.service

internal object ConfigureEcgModuleMessage : () -> String {
    override fun invoke() = "configure ecg module"
}
