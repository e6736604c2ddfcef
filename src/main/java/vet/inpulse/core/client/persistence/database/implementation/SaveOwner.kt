/*
 * Upserts an owner. A missing id gets a random UUID, and lastModified is refreshed when requested.
 * An existence check by id then chooses between updating the fields in place and inserting a new
 * row for the current organization.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.core.models.model.Owner

internal suspend fun CoroutineScope.saveOwner(
    connector: ClientDatabaseConnector,
    owner: Owner,
    updateTimestamp: Boolean
) = try {
    val id = owner.id ?: UUID.randomUUID()
    owner.id = id

    if (updateTimestamp) {
        owner.lastModified = System.currentTimeMillis()
    }

    val existing = connector.dbEntities.ownerExists(id).executeAsOneOrNull()
    if (existing != null) {
        // The update leaves the organization column alone; only an insert sets it, from
        // currentOrgId.
        connector.dbEntities.updateOwner(
            name = owner.name,
            gender = owner.gender,
            ref_id = owner.refId,
            phoneNumber = owner.phoneNumber,
            email = owner.email,
            address = owner.address,
            last_modified = owner.lastModified,
            deleted = owner.deleted,
            id = id
        )
    } else {
        connector.dbEntities.insertOwner(
            owner.toDbEntity(connector.currentOrgId.value)
        )
    }
    Result.success(owner)
} catch (e: Exception) {
    Result.failure(e)
}
