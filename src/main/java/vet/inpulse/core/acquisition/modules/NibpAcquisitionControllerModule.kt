/*
 * Declares an NIBP module: sample frequency, live state, oscillometry samples, computed results,
 * cancellation events and lost samples, with suspending requests to start or cancel a procedure. A
 * default method builds procedure parameters by species.
 */
package vet.inpulse.core.acquisition.modules

import vet.inpulse.core.models.model.KnownSpecies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest

interface NibpAcquisitionControllerModule : AcquisitionControllerModule, UtilityFrequencyChangeable {
    val sampleFrequency: Int

    val nibpOnlineStateStream: StateFlow<NibpState?>

    val nibpOnlineOscilometryStream: Flow<NibpOnlineOscilometrySample>

    val nibpResultStream: Flow<NibpCalculatorOutput>

    val onProcedureCancelled: Flow<Unit>

    val lostSamples: StateFlow<Int>

    suspend fun requestNibpProcedure(): Result<Boolean>

    suspend fun requestNibpProcedure(nibpProcedureRequest: NibpProcedureRequest): Result<Boolean>

    /**
     * Requests an NIBP procedure for delta pulse pressure (PP) at the given pressure.
     */
    suspend fun requestNibpProcedureForDeltaPP(pressure: Int): Result<Unit>

    suspend fun cancelNibpProcedure()

    /**
     * Horse gives create(250, deflationSlope 6, noCuffTime 12, controlI 0.15, controlD 0.0); every
     * other species gives 250, 8, 4, 0.25, 0.13. The locals feed parameters with other names:
     * maxPressure goes to noCuffTime, deltaMax to controlI, deltaMin to controlD.
     */
    fun getNibpProcedureRequestParameters(species: KnownSpecies): NibpProcedureRequest {
        val deflationStep: Int
        val maxPressure: Int
        val deltaMin: Float
        val deltaMax: Float

        if (species == KnownSpecies.HORSE) {
            deflationStep = 6
            maxPressure = 12
            deltaMin = 0.0f
            deltaMax = 0.15f
        } else {
            deflationStep = 8
            maxPressure = 4
            deltaMin = 0.13f
            deltaMax = 0.25f
        }

        // The maxPressure argument is fixed at 250 for every species.
        return NibpProcedureRequest.create(
            maxPressure = 250,
            deflationSlope = deflationStep,
            noCuffTime = maxPressure,
            controlI = deltaMax,
            controlD = deltaMin,
        )
    }
}
