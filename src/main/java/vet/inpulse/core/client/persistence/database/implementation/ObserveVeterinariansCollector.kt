/*
 * Adapts a collector of veterinarian lists so it accepts SQLDelight queries: it runs each Query as
 * soon as it arrives and maps the entity rows to Veterinarian models.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.VeterinarianEntity
import vet.inpulse.core.models.model.Veterinarian

public class ObserveVeterinariansCollector(
    private val collector: FlowCollector<List<Veterinarian>>
) : FlowCollector<Query<VeterinarianEntity>> {
    override suspend fun emit(value: Query<VeterinarianEntity>) {
        collector.emit(
            value.executeAsList().map { it.toModel() }
        )
    }
}
