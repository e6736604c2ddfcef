package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.client.persistence.database.OrganizationUser

/**
 * In case of database error, the function will return a [Result] with [Exception].
 */
suspend fun ClientDatabaseConnector.loadOrganizationUser(accountId: String): Result<OrganizationUser?> =
    runCatchingOnDispatcher {
        // No user with this account id gives a successful null; more than one matching row fails.
        dbGeneral.loadUserByAccountId(accountId).executeAsOneOrNull()
    }
