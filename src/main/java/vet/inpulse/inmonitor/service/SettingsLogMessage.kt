/*
 * Builds debug log text containing the string form of the new ECG settings.
 */
package vet.inpulse.inmonitor.service

import med.inpulse.onlineecgview.EcgSettings

class SettingsLogMessage(private val settings: EcgSettings) : () -> String {
    override fun invoke(): String = "newSettings: $settings"
}
