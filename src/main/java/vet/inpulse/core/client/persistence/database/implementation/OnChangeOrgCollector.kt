/*
 * Passes every value unchanged to the wrapped collector, for onChangeOrgTransform's downstream.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.flow.FlowCollector

internal class OnChangeOrgCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
