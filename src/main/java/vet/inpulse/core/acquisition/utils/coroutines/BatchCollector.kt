/*
 * Collects flow values into a shared list and passes it to action whenever it reaches size
 * elements.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlinx.coroutines.flow.FlowCollector

class BatchCollector<T>(
    private val buffer: ArrayList<T>,
    private val size: Int,
    private val action: suspend (value: List<T>) -> Unit,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        buffer.add(value)
        if (buffer.size >= size) {
            // Action gets the live buffer, which is cleared right after it returns, so it must
            // copy anything it keeps.
            action(buffer)
            buffer.clear()
        }
    }
}
