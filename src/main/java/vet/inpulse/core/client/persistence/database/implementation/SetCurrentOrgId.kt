/*
 * Switches the current organization, which the record and header loaders read to scope their
 * queries.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.client.persistence.database.Organization

internal fun ClientDatabaseConnector.setCurrentOrgId(orgId: UUID?): Result<Unit> =
    try {
        // Stores the organization first if it is not known yet.
        orgId
            ?.takeIf { dbGeneral.loadOrganization(it).executeAsOneOrNull() == null }
            ?.let { dbGeneral.insertOrganization(Organization(it)) }
        // This is set only after any insert succeeds. A null orgId skips storing and sets the
        // current organization to null.
        currentOrgId.value = orgId
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
