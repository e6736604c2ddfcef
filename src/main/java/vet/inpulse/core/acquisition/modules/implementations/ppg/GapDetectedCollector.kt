/*
 * Turns each detected acquisition sample gap into a bare Unit signal on the controller's
 * gapDetected flow. The gap's own details are dropped.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.libcomm.core.util.AcquisitionSampleGap

internal class GapDetectedCollector(val impl: PpgAcquisitionControllerModuleImpl) :
    FlowCollector<AcquisitionSampleGap> {
    override suspend fun emit(value: AcquisitionSampleGap) {
        impl.gapDetected.emit(Unit)
    }
}
