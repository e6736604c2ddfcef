/*
 * Simulates one NIBP cuff cycle as a state machine that moves one step per nextSample call.
 * requestNibpProcedure loads the pressure limits and sets NONE. From there the pressure rises by
 * 0.05 per sample until it passes maxPressure. It then holds at PEAK for 101 samples and falls by
 * slope/600 per sample until it drops below minPressure. After that come FINISHING for one sample
 * and then IDLE, which zeroes the pressure again on every call. Each active step adds one value
 * from the sinusoidal generator to the reported pressure.
 */
package vet.inpulse.libcomm.core.util.data_generator.nibp

import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.device.data.NibpStatus
import vet.inpulse.libcomm.core.device.data.NibpStatus.*
import vet.inpulse.libcomm.core.protocol.message.NibpModuleSample
import vet.inpulse.libcomm.core.util.data_generator.NibpSampleGenerator
import vet.inpulse.libcomm.core.util.data_generator.SinusoidalGenerator

class SimulatedNibpGenerator : NibpSampleGenerator {

    private var maxPressure = 0f
    private var peakSamplesRun = 0
    private var slopeStep = 0f
    private var minPressure = 0f
    private var currentPressure = 0f
    private var status: NibpStatus = NibpStatus.NONE
    private var calibrationTargetPressure = 0f
    private val nibpDataBuffer = FloatArray(1)
    private val generator = SinusoidalGenerator(600.0, 1.0, 1.0)

    /**
     * Increase NIBP cuff by INFLATE_SLOPE_STEP every sample until it exceeds maxPressure
     * Send PEAK_SAMPLES until status changes to CONTROLLING
     * Decrease NIBP cuff by slopeStep every sample until it falls below minPressure
     */
    override fun nextSample(): NibpModuleSample {
        // Zeroed first, so states that skip the generator (NONE, FINISHING, IDLE, CALIBRATING)
        // report only currentPressure with no sinusoid added.
        nibpDataBuffer[0] = 0f

        when (status) {
            // A cycle starts only from NONE, which requestNibpProcedure sets. After a reset the
            // output stays at IDLE with zero pressure until a procedure is requested.
            NONE -> status = INFLATING
            INFLATING -> {
                generator.generateData(nibpDataBuffer, 1, 1)
                currentPressure += INFLATE_SLOPE_STEP
                // For example, with maxPressure 150, about 3001 steps of 0.05 are needed before
                // the pressure exceeds 150.
                if (currentPressure > maxPressure) status = PEAK
            }

            PEAK -> {
                generator.generateData(nibpDataBuffer, 1, 1)
                // The counter is tested after it is incremented, so the 101st PEAK sample switches
                // to CONTROLLING.
                peakSamplesRun++
                if (peakSamplesRun > PEAK_SAMPLES) status = CONTROLLING
            }

            CONTROLLING -> {
                generator.generateData(nibpDataBuffer, 1, 1)
                currentPressure -= slopeStep
                if (currentPressure < minPressure) status = FINISHING
            }

            FINISHING -> status = IDLE
            IDLE -> resetNibpAcquisitionState(IDLE)
            CALIBRATING -> {
                // Moves by one 0.05 step toward the target; near it, the pressure alternates
                // within one step around it.
                currentPressure = if (currentPressure < calibrationTargetPressure) {
                    currentPressure + INFLATE_SLOPE_STEP
                } else {
                    currentPressure - INFLATE_SLOPE_STEP
                }
            }

            ADJUSTING_CALIBRATION_OFFSET -> TODO()
            SETTING_PRESSURE -> TODO()
            else -> {}
        }

        return NibpModuleSample(currentPressure + nibpDataBuffer[0], status)
    }

    override fun requestNibpProcedure(request: NibpProcedureRequest) {
        maxPressure = request.maxPressure.toFloat()
        // For example, a slope of 6 gives a drop of 0.01 per sample in CONTROLLING.
        slopeStep = request.slope / 600f
        minPressure = request.finalCuffPressure.toFloat()
        resetNibpAcquisitionState(NONE)
    }

    override fun reset() {
        resetNibpAcquisitionState(IDLE)
    }

    /**
     * Zeroes the pressure and the peak counter and restarts the generator, so a new cycle starts
     * at 0 from the given status.
     */
    fun resetNibpAcquisitionState(initialStatus: NibpStatus) {
        status = initialStatus
        peakSamplesRun = 0
        currentPressure = 0.0f
        generator.reset()
    }

    companion object {
        private const val INFLATE_SLOPE_STEP = 0.05f
        private const val PEAK_SAMPLES = 100
    }
}
