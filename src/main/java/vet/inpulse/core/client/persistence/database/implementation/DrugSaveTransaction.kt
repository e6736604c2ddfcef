/*
 * Upserts drugs as a transaction body: an instance is the function a transaction block expects,
 * and each drug is updated if its id is already stored, else inserted.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import vet.inpulse.core.models.model.Drug

class DrugSaveTransaction(
  private val models: List<Drug>,
  private val connector: ClientStaticDataDatabaseConnector,
) : (TransactionWithoutReturn) -> Unit {

  override fun invoke(transaction: TransactionWithoutReturn) {
    models.forEach { model ->
      if (connector.queries.drugExists(model.id).executeAsOneOrNull() != null) {
        // The id goes last because it is the row key. A drug listed twice is inserted first and
        // then updated, so the later entry wins.
        connector.queries.updateDrug(
          model.namePT,
          model.variantsPT,
          model.nameEN,
          model.variantsEN,
          model.nameES,
          model.variantsES,
          model.isActive,
          model.classificationIds,
          model.suggestedDosageUnit,
          model.id
        )
      } else {
        connector.queries.insertDrug(model.toDbEntity())
      }
    }
  }
}
