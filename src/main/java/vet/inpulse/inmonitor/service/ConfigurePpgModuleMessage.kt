/*
 * Singleton function object that always returns the fixed text "configure ppg module".
 */
package vet.inpulse.inmonitor.service

internal object ConfigurePpgModuleMessage: () -> String {

    override fun invoke() = "configure ppg module"
}
