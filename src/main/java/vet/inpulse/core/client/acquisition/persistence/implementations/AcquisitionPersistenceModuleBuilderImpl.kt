/*
 * Builds the persistence module for one requested recordable type by finding a matching
 * acquisition controller in the given list and wiring its streams into a type-specific module. A
 * context holding the repository, save period, record id and device header is created on each call
 * and passed to whichever module is built. Most modules also get a start delay that is zero or a
 * multiple of initialDelay. The result is null when the list holds no controller of the kind the
 * type needs.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModuleBuilder
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceRecordableType
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import kotlinx.coroutines.flow.filterNotNull

/**
 * savePeriod defaults to 5 seconds and initialDelay to 100 ms. With these defaults the start
 * delays are 100 ms for PPG_PULSE, 200 ms for SPO2, 300 ms for TEMPERATURE, 400 ms for ECG, 500 ms
 * for PPG and CAPNO, and 600 ms for PPG_FULL.
 */
class AcquisitionPersistenceModuleBuilderImpl(
    private val repo: ClientDataRepository,
    private val savePeriod: Duration = 5.seconds,
    private val initialDelay: Duration = 100.milliseconds,
) : AcquisitionPersistenceModuleBuilder {
    /**
     * Only the first controller of the required class, in list order, is used; later matches and
     * controllers of other classes are ignored. An empty list yields null for every type.
     */
    override fun getModule(
        type: AcquisitionPersistenceRecordableType,
        controllers: List<AcquisitionControllerModule>,
        recordId: UUID,
        deviceHeader: InPulseDeviceInfo
    ): AcquisitionPersistenceModule? {

        // The builder's repository and save period are combined with this call's record id and
        // device header, so one builder can serve several records.
        val ctx = AcquisitionPersistenceModuleContext(
            repo = repo,
            savePeriod = savePeriod,
            recordId = recordId,
            deviceHeader = deviceHeader
        )

        // The when expression is the return value and has no else branch, so each recordable type
        // needs its own branch here.
        return when (type) {
            AcquisitionPersistenceRecordableType.ECG_PULSE -> {
                // Null entries are dropped from the peak stream before it reaches the module, and
                // this module starts with no delay.
                controllers.filterIsInstance<EcgAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    EcgPulseAcquisitionPersistenceModule(ctx, module.rawPeakDetectionStream.filterNotNull(), Duration.ZERO)
                }
            }
            AcquisitionPersistenceRecordableType.PPG_PULSE -> {
                // The PPG pulse stream is null-filtered like the ECG one, while the SpO2 stream
                // below is passed on unfiltered.
                controllers.filterIsInstance<PpgAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    PpgPulseAcquisitionPersistenceModule(ctx, module.rawPeakDetectionStream.filterNotNull(), initialDelay)
                }
            }
            AcquisitionPersistenceRecordableType.SPO2 -> {
                controllers.filterIsInstance<PpgAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    Spo2AcquisitionPersistenceModule(ctx, module.rawSpo2Stream, initialDelay * 2)
                }
            }
            AcquisitionPersistenceRecordableType.TEMPERATURE -> {
                controllers.filterIsInstance<TemperatureAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    TemperatureAcquisitionPersistenceModule(ctx, module.temperatureSampleStream, initialDelay * 3)
                }
            }
            // No start delay is passed for NIBP.
            AcquisitionPersistenceRecordableType.NIBP -> {
                controllers.filterIsInstance<NibpAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    NibpAcquisitionPersistenceModule(ctx, module.nibpResultStream)
                }
            }
            // The channel count comes from the controller's ECG data type, and the sampling rate
            // is converted to Float.
            AcquisitionPersistenceRecordableType.ECG -> {
                controllers.filterIsInstance<EcgAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    EcgAcquisitionPersistenceModule(
                        ctx,
                        module.rawDataStream,
                        module.ecgDataType.numChannels,
                        module.samplingRate.value.toFloat(),
                        initialDelay * 4
                    )
                }
            }
            AcquisitionPersistenceRecordableType.PPG -> {
                controllers.filterIsInstance<PpgAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    PpgAcquisitionPersistenceModule(
                        ctx,
                        module.rawDataStream,
                        module.samplingRate.value.toFloat(),
                        initialDelay * 5
                    )
                }
            }
            // This branch takes the same inputs as PPG but uses six times initialDelay.
            AcquisitionPersistenceRecordableType.PPG_FULL -> {
                controllers.filterIsInstance<PpgAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    PpgFullAcquisitionPersistenceModule(
                        ctx,
                        module.rawDataStream,
                        module.samplingRate.value.toFloat(),
                        initialDelay * 6
                    )
                }
            }
            // Three separate capnography streams from one controller feed a single module.
            AcquisitionPersistenceRecordableType.CAPNO -> {
                controllers.filterIsInstance<CapnoAcquisitionControllerModule>().firstOrNull()?.let { module ->
                    CapnoAcquisitionPersistenceModule(
                        ctx,
                        module.inspiredCO2,
                        module.etcO2,
                        module.respirationRate,
                        initialDelay * 5
                    )
                }
            }
        }
    }
}
