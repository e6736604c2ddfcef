/*
 * A reusable no-argument function that always returns the same fixed text.
 */
package vet.inpulse.inmonitor.service

object ConfigureTempModuleLog : () -> String {
    override fun invoke(): String {
        return "configure temp module"
    }
}
