/*
 * Turns each incoming PPG sample into a displayed PpgStatus and decides when to ask the device to
 * calibrate. addSample feeds the saturation detector, runs the wait-and-debounce check in
 * isCalibrationRequired, and may launch startPpgCalibration on the scope without waiting for it.
 * The returned status combines the latest diagnosis in ppgDiagnosisStream, the sample's own status
 * and the detector's current saturation reading. Only getPpgDiagnosis writes the diagnosis stream,
 * and it runs only on the FULL_CLIENT calibration path, so until then the diagnosis stays NORMAL.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg.calibration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import vet.inpulse.core.acquisition.acquisitionLogModule
import vet.inpulse.core.acquisition.modules.implementations.ppg.PpgStatus
import vet.inpulse.libcomm.core.device.data.PpgCalibrationControlMode
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgDiagnosis
import vet.inpulse.libcomm.core.device.data.PpgDiagnosisStatus
import vet.inpulse.libcomm.core.device.data.PpgSampleStatus
import vet.inpulse.libcomm.core.device.module.PpgModule
import vet.inpulse.shared.all.log.LoggerInterface

internal class PpgCalibrationController(
    private val scope: CoroutineScope,
    private val device: PpgModule,
    private val onPpgParametersRequested: suspend () -> PpgCalibrationParameters,
) {
    companion object {
        private const val TAG = "PpgCalibrationController"
        /**
         * Shared by every instance and read on each addSample, so changing it switches automatic
         * calibration for all controllers at once.
         */
        var AUTOMATIC_CALIBRATION_ENABLED = true
    }

    private val logger: LoggerInterface = acquisitionLogModule.getLogger(PpgCalibrationController::class)

    /**
     * Read once at construction, so every sample-count limit below is fixed from this value.
     */
    private val samplingRate = (device.ppgSamplingRate.value).toInt()
    internal val saturationDetector = PpgSaturationDetector(samplingRate)
    /**
     * Starts as null so the first detector reading, saturated or not, counts as a change and goes
     * through the debounce.
     */
    private var wasSaturated: Boolean? = null

    /**
     * At 100 Hz this is 150, and the counter must exceed it, so 151 consecutive samples that
     * differ from wasSaturated are needed to trigger a calibration.
     */
    private val saturationDebounceLimit = (1.5 * samplingRate).toInt()
    private var saturationDebounceCounter = 0

    /**
     * At 100 Hz this is 300; the check uses <=, so 301 non-calibrating samples return false before
     * saturation is checked again.
     */
    private val samplesRequiredAfterFinishCalibrationToDetectAgain = samplingRate * 3
    private var counterToRequestCalibration = 0

    internal val ppgDiagnosisStream = MutableStateFlow(PpgDiagnosisStatus.NORMAL)

    private var lastStatusTEMP: PpgStatus? = null

    /**
     * The result is returned unchanged; on failure the stream keeps its previous value.
     */
    private suspend fun getPpgDiagnosis(): Result<PpgDiagnosis> {
        val diagnosisResponse = device.requestPpgDiagnosis()
        if (diagnosisResponse.isSuccess) {
            ppgDiagnosisStream.value = diagnosisResponse.getOrThrow().getStatus()
        }
        return diagnosisResponse
    }

    private fun isCalibrationRequired(sample: PpgData): Boolean {

        // check if during calibration is process ot finishing calibration
        if (sample.status == PpgSampleStatus.CALIBRATING) {
            // Restarts the wait so detection resumes only after calibration has finished and new
            // samples have arrived.
            counterToRequestCalibration = 0

        } else {
            // check if need to wait for getting samples in and limit requesting from time to time
            if (counterToRequestCalibration <= samplesRequiredAfterFinishCalibrationToDetectAgain) {
                counterToRequestCalibration++
                return false
            }

            // check if something changed in saturation level - apply debounce counter to avoid flickering
            val isSaturated = saturationDetector.isSaturated()
            if (wasSaturated != isSaturated) {
                saturationDebounceCounter++
                if (saturationDebounceCounter > saturationDebounceLimit) {
                    saturationDebounceCounter = 0
                    wasSaturated = isSaturated
                    // Fires on a confirmed change in either direction, into saturation or out of
                    // it.
                    return true
                }
                return false
            }

        }
        // Reached on calibrating samples or when saturation matches wasSaturated, so any break
        // resets the debounce and differing samples must be consecutive.
        saturationDebounceCounter = 0
        return false
    }

    fun addSample(sample: PpgData): PpgStatus {
        saturationDetector.addSample(sample)

        // check if there is any calibration request
        if (AUTOMATIC_CALIBRATION_ENABLED && isCalibrationRequired(sample)) {
            logger.d { "starting ppg calibration" }
            // Fire-and-forget: the status below is computed from the current state, not from the
            // calibration's outcome.
            scope.launch { startPpgCalibration() }
        }

        val status = when (ppgDiagnosisStream.value) {
            PpgDiagnosisStatus.NORMAL -> {
                when (sample.status) {
                    PpgSampleStatus.CALIBRATING -> PpgStatus.PERFORMING_CALIBRATION
                    else -> {
                        // Uses the raw detector reading, so LEAD_OFF shows at once, before the
                        // debounce confirms the change.
                        if (saturationDetector.isSaturated()) PpgStatus.LEAD_OFF
                        else PpgStatus.NORMAL
                    }
                }
            }

            PpgDiagnosisStatus.MALFUNCTION -> PpgStatus.SENSOR_ERROR
            PpgDiagnosisStatus.CABLE_DISCONNECTED -> PpgStatus.CABLE_DISCONNECTED
        }

        // Logs only on status transitions.
        if (status != lastStatusTEMP) {
            logger.d { "sampleStatus: ${sample.status}   diag: ${ppgDiagnosisStream.value}   status: $status   saturated? ${saturationDetector.isSaturated()}   redRaw: ${sample.redRaw}   irRaw: ${sample.infraredRaw}" }
            lastStatusTEMP = status
        }

        return status
    }

    /**
     * MIXED sends fixed default parameters with no diagnosis. FULL_CLIENT aborts unless a
     * diagnosis succeeds and reports NORMAL. Other modes do nothing.
     */
    suspend fun startPpgCalibration() {
        when (device.ppgCalibrationControlMode) {
            PpgCalibrationControlMode.MIXED -> {
                val ppgParameters = PpgParametersProvider.defaultCalibrationParametersV1
                logger.d { "starting PPG calibration: $ppgParameters" }
                device.calibratePpg(ppgParameters)
            }
            PpgCalibrationControlMode.FULL_CLIENT -> {
                val diagnosis = getPpgDiagnosis().getOrNull()
                if (diagnosis == null || diagnosis.getStatus() != PpgDiagnosisStatus.NORMAL) return
                val ppgParameters = onPpgParametersRequested()
                logger.d { "starting PPG calibration: $ppgParameters" }
                device.calibratePpg(ppgParameters)
            }
            else -> {}
        }
    }
}
