/*
 * Constant log message announcing a retry that builds MY_INFO in legacy mode for older firmware.
 */
package vet.inpulse.libcomm.core.locator

internal object LegacyModeLog : () -> String {
    override fun invoke(): String {
        return "Device may be an INCARDIO using an old firmware version. " +
            "Trying to build MY_INFO with legacy mode"
    }
}
