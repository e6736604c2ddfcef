/*
 * Passes the single table name AnestheticRecordEntity to emit, calling it exactly once.
 */
package vet.inpulse.core.client.persistence.database

internal object SynchronizableQueriesUpdateAnestheticRecord2 :
    Function1<(String) -> Unit, Unit> {
  public override fun invoke(emit: (String) -> Unit): Unit {
    emit("AnestheticRecordEntity")
  }
}
