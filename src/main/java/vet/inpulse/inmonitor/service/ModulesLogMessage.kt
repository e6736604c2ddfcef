/*
 * Builds debug log text listing the received modules through the list's string form.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule

class ModulesLogMessage(private val modules: List<AcquisitionControllerModule>) : () -> String {
    override fun invoke(): String = "received new modules: $modules"
}
