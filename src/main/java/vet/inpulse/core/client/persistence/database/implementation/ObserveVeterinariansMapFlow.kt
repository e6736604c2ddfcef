/*
 * Turns a flow of veterinarian queries into a flow of model lists. When collected, it runs each
 * upstream Query and maps the rows through ObserveVeterinariansCollector, in the collecting
 * coroutine.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.VeterinarianEntity
import vet.inpulse.core.models.model.Veterinarian

public class ObserveVeterinariansMapFlow (
    private val upstream: Flow<Query<VeterinarianEntity>>
): Flow<List<Veterinarian>> {
    override suspend fun collect(collector: FlowCollector<List<Veterinarian>>) {
        upstream.collect(
            ObserveVeterinariansCollector(collector)
        )
    }
}
