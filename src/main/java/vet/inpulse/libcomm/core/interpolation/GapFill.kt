package vet.inpulse.libcomm.core.interpolation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import vet.inpulse.libcomm.core.device.data.NibpData

/** Fills short gaps of an ECG flow; each collection keeps its own previous sample. */
internal fun <T> Flow<T>.arrayGapFill(
    threshold: Int,
    onFill: (Int) -> Unit,
    onThresholdSurpassed: (Int) -> Unit,
    stepBuffer: FloatArray,
): Flow<T> = flow {
    collect(EcgGapFillCollector(Ref.ObjectRef<T?>(), threshold, onFill, onThresholdSurpassed, stepBuffer, this))
}

/** Fills short gaps of an NIBP or PPG flow, by the kind of its samples. */
internal fun <T> Flow<T>.fillGaps(threshold: Int, onFill: (Int) -> Unit, onThresholdSurpassed: (Int) -> Unit): Flow<T> = flow {
    val last = Ref.ObjectRef<T?>()
    val nibp = NibpFillGapsCollector(last, threshold, onFill, onThresholdSurpassed, this)
    val ppg = FillGapsCollector(last, threshold, onFill, onThresholdSurpassed, this)
    collect(FlowCollector { if (it is NibpData) nibp.emit(it) else ppg.emit(it) })
}
