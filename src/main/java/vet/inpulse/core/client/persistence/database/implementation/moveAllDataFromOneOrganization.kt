/*
 * Runs MoveAllDataTransaction for fromOrg inside one dbGeneral transaction; a null fromOrg is
 * passed on unchanged, and any caught exception becomes a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

fun ClientDatabaseConnector.moveAllDataFromOneOrganizationToCurrent(fromOrg: UUID?): Result<Unit> {
    return try {
        dbGeneral.transaction {
            MoveAllDataTransaction(
                this@moveAllDataFromOneOrganizationToCurrent,
                fromOrg = fromOrg,
            )(this)
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
