/*
 * Saves an organization user through the general database queries. On success it returns the same
 * user object, and on failure it returns the caught exception as a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.client.persistence.database.OrganizationUser

internal class SaveUserAction(private val connector: ClientDatabaseConnector, private val user: OrganizationUser) {
    suspend operator fun invoke(scope: CoroutineScope): Result<OrganizationUser> = try {
        connector.dbGeneral.saveUser(user)
        Result.success(user)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
