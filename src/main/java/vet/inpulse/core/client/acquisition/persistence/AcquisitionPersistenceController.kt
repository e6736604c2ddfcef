/*
 * Starts one coroutine for each recordable type under a shared SupervisorJob. Each coroutine asks
 * the module builder for a persistence module and starts it. The returned handler wraps that job,
 * so cancelling it cancels every launched recording.
 */
package vet.inpulse.core.client.acquisition.persistence

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.client.acquisition.persistence.implementations.AcquisitionPersistenceModuleBuilderImpl
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.toDeviceInfoForStreamHeader
import vet.inpulse.libcomm.core.locator.DeviceInfo

class AcquisitionPersistenceController(
    private val repo: ClientDataRepository,
    private val persistenceModuleBuilder: AcquisitionPersistenceModuleBuilder = AcquisitionPersistenceModuleBuilderImpl(repo),
) {

    fun startRecording(
        context: CoroutineContext,
        recordId: UUID,
        recordableTypes: Set<AcquisitionPersistenceRecordableType>,
        deviceInfo: DeviceInfo,
        controllers: List<AcquisitionControllerModule>,
    ): AcquisitionPersistenceHandler {
        // With a SupervisorJob, a failing module's coroutine does not cancel its siblings. Adding
        // it to context replaces any Job already there, so these coroutines are not children of
        // the caller's job.
        val job = SupervisorJob()
        val scope = CoroutineScope(context + job)
        val deviceInfoForStreamHeader = deviceInfo.toDeviceInfoForStreamHeader()

        for (recordableType in recordableTypes) {
            scope.launch {
                // getModule may return null, and then that recordable type is silently not
                // recorded.
                val recordingModule = persistenceModuleBuilder.getModule(recordableType, controllers, recordId, deviceInfoForStreamHeader)
                recordingModule?.startRecording()
            }
        }

        // Returns at once, before any module has necessarily started.
        return AcquisitionPersistenceHandler(job)
    }
}
