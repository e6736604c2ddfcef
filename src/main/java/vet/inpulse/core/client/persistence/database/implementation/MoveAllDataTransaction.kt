/*
 * Moves patients, veterinarians, establishments and records from the organization fromOrg to the
 * current organization, one call per kind, all inside the transaction that invokes it.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID

internal class MoveAllDataTransaction(
    private val connector: ClientDatabaseConnector,
    private val fromOrg: UUID?
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // currentOrgId.value is read again for each call, and fromOrg may be null; it is passed on
        // unchanged.
        connector.dbGeneral.moveAllPatientsFromOrg(connector.currentOrgId.value, fromOrg)
        connector.dbGeneral.moveAllVeterinariansFromOrg(connector.currentOrgId.value, fromOrg)
        connector.dbGeneral.moveAllEstablishmentsFromOrg(connector.currentOrgId.value, fromOrg)
        connector.dbGeneral.moveAllRecordsFromOrg(connector.currentOrgId.value, fromOrg)
    }
}
