/*
 * Replaces the stored organization configurations for the connector's current organization with
 * the given map, as the body of an SQLDelight transaction.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import vet.inpulse.core.client.persistence.database.OrgConfigurationEntity
import vet.inpulse.core.models.model.OrgConfiguration

internal class SaveOrgConfigurationsTransaction(
    private val connector: ClientDatabaseConnector,
    private val userConfigurations: Map<OrgConfiguration, String?>
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // Deleting first makes this a full replacement, so keys missing from the map disappear.
        // Because both steps share the transaction, a failure rolls back to the old rows.
        connector.dbGeneral.deleteAllOrgConfigurations(connector.currentOrgId.value)
        userConfigurations.forEach {
            // A null map value is saved as is, so a key can remain with no value.
            connector.dbGeneral.saveOrgConfiguration(
                OrgConfigurationEntity(connector.currentOrgId.value, it.key, it.value)
            )
        }
    }
}
