/*
 * Upserts an establishment. It first fills in a missing id and, if asked, stamps lastModified. It
 * then updates the row when one with that id exists, or inserts a new row tagged with the current
 * organization. It returns the same mutated object, or the caught exception as a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.core.models.model.Establishment

internal suspend fun CoroutineScope.saveEstablishment(
    connector: ClientDatabaseConnector,
    establishment: Establishment,
    updateTimestamp: Boolean
) = try {
    // The caller's object keeps the generated id even if the write below fails, so a retry with it
    // reuses that id.
    val id = establishment.id ?: UUID.randomUUID()
    establishment.id = id

    if (updateTimestamp) {
        establishment.lastModified = System.currentTimeMillis()
    }

    val existing = connector.dbEntities.establishmentExists(id).executeAsOneOrNull()
    if (existing != null) {
        connector.dbEntities.updateEstablishment(
            name = establishment.name,
            address = establishment.address,
            cnpj = establishment.cnpj,
            legal_name = establishment.legalName,
            phone = establishment.phone,
            last_modified = establishment.lastModified,
            deleted = establishment.deleted,
            logo_url = establishment.logoUrl,
            id = id
        )
    } else {
        connector.dbEntities.insertEstablishment(
            establishment.toDbEntity(connector.currentOrgId.value)
        )
    }
    Result.success(establishment)
} catch (e: Exception) {
    Result.failure(e)
}
