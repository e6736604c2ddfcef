/*
 * Passes OwnerEntity and then PatientEntity to emit, with one call per table name.
 */
package vet.inpulse.core.client.persistence.database

internal object SynchronizableQueriesUpdateDeleteStatusFromOwner2 : Function1<(String) -> Unit,
    Unit> {
  public override fun invoke(emit: (String) -> Unit): Unit {
    emit("OwnerEntity")
    emit("PatientEntity")
  }
}
