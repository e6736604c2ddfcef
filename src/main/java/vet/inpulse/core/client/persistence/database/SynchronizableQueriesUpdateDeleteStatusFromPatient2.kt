/*
 * Passes PatientEntity and then RecordEntity to emit, with one call per table name.
 */
package vet.inpulse.core.client.persistence.database

internal object SynchronizableQueriesUpdateDeleteStatusFromPatient2 : Function1<(String) -> Unit,
    Unit> {
  public override fun invoke(emit: (String) -> Unit): Unit {
    emit("PatientEntity")
    emit("RecordEntity")
  }
}
