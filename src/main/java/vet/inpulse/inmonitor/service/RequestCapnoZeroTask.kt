/*
 * Invokes requestZero on the supplied CapnoAcquisitionControllerModule as a suspending task run
 * with a CoroutineScope receiver.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule

internal class RequestCapnoZeroTask(private val capnoModule: CapnoAcquisitionControllerModule) {
    suspend operator fun CoroutineScope.invoke() {
        capnoModule.requestZero()
    }
}
