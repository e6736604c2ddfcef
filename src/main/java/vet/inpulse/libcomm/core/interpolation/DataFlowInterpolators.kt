/*
 * Extension functions that wrap sensor flows for gap filling, each passing through the threshold
 * and the two callbacks. Capnography uses CapnoGapCollector, and the other signals delegate to
 * generic helpers.
 */
package vet.inpulse.libcomm.core.interpolation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

fun Flow<CO2Waveform>.interpolateCapno(onFill: (Int) -> Unit, onThresholdSurpassed: (Int) -> Unit, threshold: Int): Flow<CO2Waveform> {
    return flow {
        // Each collection builds a fresh CapnoGapCollector, so separate collectors never share
        // last-sample state.
        collect(CapnoGapCollector(this, threshold, onFill, onThresholdSurpassed))
    }
}

fun <T> Flow<T>.interpolateEcg(onFill: (Int) -> Unit, onThresholdSurpassed: (Int) -> Unit, threshold: Int): Flow<T> {
    // Allocated once per interpolateEcg call rather than per collection, then passed to
    // arrayGapFill.
    val stepBuffer = FloatArray(8)
    return arrayGapFill(threshold, onFill, onThresholdSurpassed, stepBuffer)
}

fun <T> Flow<T>.interpolateNibp(onFill: (Int) -> Unit, onThresholdSurpassed: (Int) -> Unit, threshold: Int): Flow<T> {
    return fillGaps(threshold, onFill, onThresholdSurpassed)
}

fun <T> Flow<T>.interpolatePpgData(onFill: (Int) -> Unit, onThresholdSurpassed: (Int) -> Unit, threshold: Int): Flow<T> {
    // arithmetic on optional values: null if either side is null
    operator fun Int?.div(other: Int?): Int? = if (this != null && other != null) this / other else null
    operator fun Int?.minus(other: Int?): Int? = if (this != null && other != null) this - other else null
    operator fun Int?.plus(other: Int?): Int? = if (this != null && other != null) this + other else null

    return fillGaps(threshold, onFill, onThresholdSurpassed)
}
