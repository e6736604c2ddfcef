/*
 * Builds the frequency-change log text only when invoked, reading the shared per-tick count at
 * that moment rather than when the message was constructed.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.jvm.internal.Ref

internal class FlowControlRecalcMessage(
    private val sampleFrequency: Float,
    private val numberOfEmissionsPerTick: Ref.FloatRef
) : () -> String {
  override fun invoke(): String {
    return "Sample frequency changed to $sampleFrequency. Recalculating number of emissions per tick to ${numberOfEmissionsPerTick.element}"
  }
}
