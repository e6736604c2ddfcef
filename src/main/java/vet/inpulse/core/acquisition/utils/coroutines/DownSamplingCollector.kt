/*
 * Forwards every skip-th value and drops the rest. The count lives in a shared IntRef, so it
 * persists across calls.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class DownSamplingCollector<T>(
    private val counter: Ref.IntRef,
    private val skip: Int,
    private val flow: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        counter.element ++
        if (counter.element >= skip) {
            counter.element = 0
            flow.emit(value)
        }
    }
}
