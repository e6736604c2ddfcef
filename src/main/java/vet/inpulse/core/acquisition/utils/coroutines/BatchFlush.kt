/*
 * Passes the shared buffer, as it stands, to action when invoked; the buffer is not cleared here.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlinx.coroutines.CoroutineScope

class BatchFlush<T>(
    private val action: suspend (List<T>) -> Unit,
    private val buffer: ArrayList<T>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        action(buffer)
    }
}
