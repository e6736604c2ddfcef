package vet.inpulse.core.client.acquisition.persistence

import java.util.UUID
import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo

interface AcquisitionPersistenceModuleBuilder {
    /** The module that records [type] from the matching one of [controllers], or null when none matches. */
    fun getModule(
        type: AcquisitionPersistenceRecordableType,
        controllers: List<AcquisitionControllerModule>,
        recordId: UUID,
        deviceHeader: InPulseDeviceInfo,
    ): AcquisitionPersistenceModule?
}
