/*
 * Repairs a stream of PpgData samples by inserting linearly interpolated samples where sample ids
 * skip. Each value is compared with the one held in the shared last reference. A short gap is
 * filled with synthetic samples, emitted in id order before the value itself, which is then
 * stored. Callers learn the gap size through onFill or onThresholdSurpassed.
 */
package vet.inpulse.libcomm.core.interpolation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.PpgData

// Raw channel arithmetic: an absent value on either side yields an absent result
private operator fun Int?.minus(other: Int?): Int? = if (this == null || other == null) null else this - other

private operator fun Int?.plus(other: Int?): Int? = if (this == null || other == null) null else this + other

/**
 * Integer division truncates toward zero, so each interpolated raw step drops its remainder.
 */
private operator fun Int?.div(other: Int?): Int? = if (this == null || other == null) null else this / other

internal class FillGapsCollector<T>(
    private val last: Ref.ObjectRef<T?>,
    private val threshold: Int,
    private val onFill: (Int) -> Unit,
    private val onThresholdSurpassed: (Int) -> Unit,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The reference is null only until the first value passes, which is emitted unchanged with
        // nothing to compare against.
        when (val cur = last.element) {
            null -> {
                last.element = value
                downstream.emit(value)
            }

            else -> {
                value as PpgData
                cur as PpgData
                val diff = value.sampleId - cur.sampleId
                // With cur id 10, value id 13 and threshold 5, diff is 3 and 2 samples are
                // missing; since 2 lies in 1..4 they are filled.
                if (diff - 1 in 1..<threshold) { // gap to fill
                    onFill(diff - 1)
                    var newCur = last.element as PpgData
                    val redDelta = value.red - newCur.red
                    val inDelta = value.infrared - newCur.infrared
                    val redRawDelta = (value.redRaw - newCur.redRaw).div(diff)
                    val redLightRawDelta = (value.redLightRaw - newCur.redLightRaw).div(diff)
                    val inRawDelta = (value.infraredRaw - newCur.infraredRaw).div(diff)
                    val inLightRawDelta =
                        (value.infraredLightRaw - newCur.infraredLightRaw).div(diff)
                    val timeDelta = (value.timestamp - newCur.timestamp) / diff
                    // Steps split the whole difference into diff parts: red going from 1.0 to 4.0
                    // over diff 3 moves by 1.0, giving 2.0 and 3.0.
                    val rInterpolationStep = redDelta / diff.toFloat()
                    val iInterpolationStep = inDelta / diff.toFloat()
                    // Each synthetic sample builds on the previous one, so i only counts the diff
                    // - 1 emissions.
                    for (i in 0..<(diff - 1)) {
                        val newSampleId = newCur.sampleId + 1
                        val newRedRaw = newCur.redRaw + redRawDelta
                        val newInRaw = newCur.infraredRaw + inRawDelta
                        val newRedLightRaw = newCur.redLightRaw + redLightRawDelta
                        val newInLightRaw = newCur.infraredLightRaw + inLightRawDelta
                        newCur = newCur.copy(
                            sampleId = newSampleId,
                            red = newCur.red + rInterpolationStep,
                            infrared = newCur.infrared + iInterpolationStep,
                            redRaw = newRedRaw,
                            infraredRaw = newInRaw,
                            redLightRaw = newRedLightRaw,
                            infraredLightRaw = newInLightRaw,
                            timestamp = newCur.timestamp + timeDelta
                        )
                        downstream.emit(newCur as T)
                    }
                    last.element = value
                    downstream.emit(value)
                } else { // no gap or gap too large, emit value directly
                    // Also reached when ids are consecutive, reporting 0, and when ids repeat or
                    // go backwards, reporting a negative count.
                    onThresholdSurpassed(diff - 1)
                    last.element = value
                    downstream.emit(value)
                }
            }
        }
    }
}
