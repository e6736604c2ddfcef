/*
 * Suspends while collecting the module's online NIBP states, handing each one to a
 * NibpStateCollector.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule

internal suspend fun NibpAcquisitionControllerModule.collectNibpOnlineState(activity: MonitorAcquisitionActivity) {
    nibpOnlineStateStream.collect(NibpStateCollector(activity))
}
